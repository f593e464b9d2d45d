/*
 * Abstract base for a tappable comic cell. Subclasses supply the id, comic, optional label, line
 * count and tap action, and bind copies them into the layout. The title and summary get the same
 * line count, and the label view is visible only when the label is neither null nor empty. The
 * thumbnail loads through Coil, with the placeholder shown while loading and on error, and a tap
 * on the whole cell calls tapAction with the bound comic.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import coil.imageLoader
import coil.request.ImageRequest
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.setVisible
import jp.rallelix.da.modules.feature.search.SearchDrawables
import jp.rallelix.da.modules.feature.search.SearchLayouts
import jp.rallelix.da.modules.model.palcy.ComicShrink
import ud.ComicCellBinding

abstract class DiscoveryComicCellItem : Item<GroupieViewHolder>() {
    abstract val itemId : Long
    abstract val comic : ComicShrink
    abstract val label : String?
    abstract val lines : Int
    abstract fun tapAction(comic: ComicShrink)
    /**
     * The id comes from the subclass's itemId rather than from the Item constructor, so each
     * subclass decides how its cells are told apart.
     */
    override fun getId() = itemId

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComicCellBinding.bind(viewHolder.itemView)

        binding.titleTextView.text = comic.title
        binding.titleTextView.setLines(lines)
        binding.summaryTextView.text = comic.summary
        binding.summaryTextView.setLines(lines)

        binding.labelTextView.setVisible(!label.isNullOrEmpty())
        binding.labelTextView.text = label

        val url = comic.thumbnailImageUrl
        binding.imageView.context.imageLoader.enqueue(ImageRequest.Builder(binding.imageView.context)
            .data(url).target(binding.imageView)
            .placeholder(SearchDrawables.thumbnailPlaceholder)
            .error(SearchDrawables.thumbnailPlaceholder)
            .build()
        )
        binding.root.setOnClickListener { tapAction(comic) }
    }

    override fun getLayout() = SearchLayouts.discoveryComicCellItem
}
