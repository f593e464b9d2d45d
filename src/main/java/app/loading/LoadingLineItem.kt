/*
 * Groupie row for a line-style loading layout that notifies an optional listener on each bind; a
 * second constructor turns a plain lambda into that listener.
 */
package app.loading

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.item.loading.R

data class LoadingLineItem(
    private val listener: Listener? = null,
    private val itemId: Long = "loading_line".stringHashCode(),
): Item<GroupieViewHolder>(itemId) {

    /**
     * Each call wraps the lambda in a new Listener object, so two items built this way never
     * compare equal as data classes.
     */
    constructor(itemId: Long, onBinding: () -> Unit): this(object: Listener {
        override fun onBind() {
            onBinding()
        }
    }, itemId)

    override fun getLayout(): Int {
        return R.layout.item_loading_line
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        listener?.onBind()
    }

    interface Listener {
        fun onBind()
    }
}
