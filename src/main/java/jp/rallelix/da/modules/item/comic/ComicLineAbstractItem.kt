/*
 * Base for list rows that show a comic's title, summary, episode counts, like count and thumbnail,
 * while subclasses supply the comic and the tap action. bind fills the views and wires the click
 * to onTapComic, and unbind cancels the image load before the view is reused.
 */
package jp.rallelix.da.modules.item.comic

import app.extensions.formatCount
import app.extensions.stringHashCode
import coil.dispose
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comicbinding.ComicLineBinding
import jp.rallelix.da.modules.model.palcy.ComicShrink

abstract class ComicLineAbstractItem : Item<GroupieViewHolder>() {

    abstract val comic: ComicShrink

    abstract fun onTapComic(comic: ComicShrink)

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComicLineBinding.bind(viewHolder.itemView)

        binding.title.text = comic.title
        binding.summary.text = comic.summary

        // The format string receives ticketEpisodeCount as its first argument and episodeCount as
        // its second.
        binding.episodeCountText.text = binding.root.context.getString(jp.rallelix.da.modules.core.resources.R.string.ticketEpisodeCountFormat, comic.ticketEpisodeCount, comic.episodeCount)
        binding.likeCount.text = comic.totalLike.formatCount()

        // サムネイル画像を設定
        binding.thumbnail.load(comic.thumbnailImageUrl) {
            placeholder(jp.rallelix.da.modules.core.resources.R.drawable.thumbnailPlaceholder)
            error(jp.rallelix.da.modules.core.resources.R.drawable.thumbnailPlaceholder)
        }

        binding.container.setOnClickListener { onTapComic(comic) }
    }

    /**
     * Disposing stops a slow load for the previous comic from landing on the recycled view.
     */
    override fun unbind(holder: GroupieViewHolder) {
        ComicLineBinding.bind(holder.itemView).thumbnail.dispose()
        super.unbind(holder)
    }

    /**
     * Computed from comic.id on each call, so two rows for the same comic share an id.
     */
    override fun getId(): Long = "comic_line_${comic.id}".stringHashCode()

    override fun getLayout(): Int {
        return R.layout.comicLine
    }
}
