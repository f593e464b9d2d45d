/*
 * Renders one recommended comic as a Groupie row with its title, summary and a Coil-loaded
 * thumbnail that falls back to the placeholder while loading or on failure. Each bind wires clicks
 * to the listener and reports the comic as shown, and unbind clears the image request so a
 * recycled view never receives this comic's thumbnail late.
 */
package jp.rallelix.da.modules.feature.viewer.item

import coil.clear
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import he.RecommendComicItemBinding
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.viewer.ViewerDrawables
import jp.rallelix.da.modules.feature.viewer.ViewerLayouts
import jp.rallelix.da.modules.feature.viewer.ViewerListeners
import jp.rallelix.da.modules.feature.viewer.ViewerModel
import jp.rallelix.da.modules.model.palcy.ComicShrink

/**
 * The stable id comes from the comic title alone, so two comics with the same title get the same
 * id.
 */
data class ViewerRecommendComicItem(
    private val model: ViewerModel,
    private val comic: ComicShrink,
    private val listener: ViewerListeners
) : Item<GroupieViewHolder>(stableId("viewer_recommend_comic_cell_${comic.title}")) {
    override fun getLayout(): Int = ViewerLayouts.recommendComicItem

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = RecommendComicItemBinding.bind(viewHolder.itemView)
        binding.title.text = comic.title
        binding.summary.text = comic.summary
        binding.imageView.load(comic.thumbnailImageUrl) {
            placeholder(ViewerDrawables.placeholderImage)
            error(ViewerDrawables.placeholderImage)
        }
        binding.root.setOnClickListener { listener.onRecommendComicClick(model, comic, position) }
        // This runs on every bind, so the shown callback fires again each time the row is rebound,
        // for example after scrolling back into view.
        listener.onRecommendComicShown(model, comic, position)
    }

    override fun unbind(holder: GroupieViewHolder) {
        RecommendComicItemBinding.bind(holder.itemView).imageView.clear()
        super.unbind(holder)
    }
}
