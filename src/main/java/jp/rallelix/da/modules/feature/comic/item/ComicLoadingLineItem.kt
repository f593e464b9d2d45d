/*
 * Loading row for a Groupie list that hosts composable content and calls onBind after every bind,
 * so owner code also runs on each rebind.
 */
package jp.rallelix.da.modules.feature.comic.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ItemComicLoadingLineBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.comic.R

internal data class ComicLoadingLineItem(
    private val nextPagingKey: Int? = null,
    private val itemId: Long = "comic_loading_$nextPagingKey".stringHashCode(),
    private val onBind: () -> Unit = {},
) : Item<GroupieViewHolder>(itemId) {
    override fun getLayout(): Int {
        return R.layout.item_comic_loading_line
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ItemComicLoadingLineBinding.bind(viewHolder.itemView).root.setContent(ComicLoadingLineItemPreview)
        onBind()
    }
}
