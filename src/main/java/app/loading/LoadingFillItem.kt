/*
 * Groupie list row that inflates a loading layout and runs a caller-supplied callback each time it
 * is bound.
 */
package app.loading

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.item.loading.R

data class LoadingFillItem(
    private val itemId: Long = "loading_fill".stringHashCode(),
    private val onBinding: () -> Unit = {}
): Item<GroupieViewHolder>(itemId) {
    override fun getLayout(): Int {
        return R.layout.item_loading_fill
    }

    // Binds no views; the callback runs on every bind, including rebinds of the same row.
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        onBinding()
    }
}
