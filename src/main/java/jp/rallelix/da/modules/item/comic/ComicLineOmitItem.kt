/*
 * Shows one comic as a Groupie row with its title and a Coil-loaded thumbnail, and dispatches an
 * optional tap action when tapped.
 */
package jp.rallelix.da.modules.item.comic

import coil.clear
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.core.interfaces.TapAction
import jp.rallelix.da.modules.model.palcy.ComicShrink
import comicresources.ComicLineOmitDrawables
import comicresources.ComicLineOmitLayouts
import comicbinding.ComicLineOmitBinding
import itemids.StableIds

data class ComicLineOmitItem(
    val comicShrink: ComicShrink,
    val tapAction: TapAction? = null,
    val itemId: Long = StableIds.id(id = "comic_line_omit_${comicShrink.id}")
) : Item<GroupieViewHolder>(itemId) {
    override fun getLayout(): Int = ComicLineOmitLayouts.comicLineOmit

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(ComicLineOmitBinding.bind(viewHolder.itemView)) {
            titleTextView.text = comicShrink.title
            comicLineOmitImageView.load(comicShrink.thumbnailImageUrl) {
                placeholder(ComicLineOmitDrawables.placeholder)
                error(ComicLineOmitDrawables.placeholder)
            }
            root.setOnClickListener {
                // With a null tapAction, the click listener is still set but does nothing.
                tapAction?.let {
                    Dispatcher.dispatch(it)
                }
            }
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        with(ComicLineOmitBinding.bind(holder.itemView)) {
            // Cancels any pending thumbnail load so that a recycled row does not receive this
            // comic's image.
            comicLineOmitImageView.clear()
        }
        super.unbind(holder)
    }
}
