/*
 * The header row of the search history; its button hands the remove-all request to the listener.
 */
package jp.rallelix.da.modules.feature.search.item

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SearchHistoryHeaderItemBinding
import jp.rallelix.da.modules.feature.search.R

/**
 * The search history's header; its button removes every history.
 */
class SearchHistoryHeaderItem(
    private val listener: Listener
) : Item<GroupieViewHolder>("history_header".stringHashCode()) {

    override fun getLayout(): Int = R.layout.search_history_header_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Set again on every bind; the removal itself is left to the listener.
        SearchHistoryHeaderItemBinding.bind(viewHolder.itemView).removeAllButton.setOnClickListener {
            listener.tapRemoveHistories()
        }
    }

    interface Listener {
        fun tapRemoveHistories()
    }
}
