/*
 * Shows one stored search history entry as a Groupie list row. A tap on the title or the remove
 * button reports the entry to a Listener. The default item id is the string hash of "history_"
 * plus the history id. Equality and hashing cover history, listener and item id. A companion
 * helper wraps a list of histories into rows that share one listener.
 */
package jp.rallelix.da.modules.feature.search.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SearchHistoryItemBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.search.R
import jp.rallelix.da.modules.model.palcy.SearchHistory

class SearchHistoryItem(
    private val history: SearchHistory,
    private val listener: Listener,
    private val itemId: Long = "history_${history.id}".stringHashCode()
) : Item<GroupieViewHolder>(itemId) {

    override fun getLayout(): Int {
        return R.layout.search_history_item
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = SearchHistoryItemBinding.bind(viewHolder.itemView)
        binding.titleTextView.text = history.title
        // Only the title text takes taps, not the whole row.
        binding.titleTextView.setOnClickListener {
            listener.onTapSearchHistory(history)
        }
        binding.removeButton.setOnClickListener {
            listener.onTapSearchHistoryRemove(history)
        }
    }

    /**
     * Rows are equal only when history, listener and item id all match. Rows built with listeners
     * that are not equal differ even when they hold the same entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchHistoryItem) {
            return false
        }
        if (history != other.history) {
            return false
        }
        if (listener != other.listener) {
            return false
        }
        return itemId == other.itemId
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, so equal rows hash alike.
        return (history.hashCode() * 31 + listener.hashCode()) * 31 + itemId.hashCode()
    }

    override fun toString(): String {
        return "SearchHistoryItem(history=$history, listener=$listener, itemId=$itemId)"
    }

    interface Listener {
        fun onTapSearchHistory(history: SearchHistory)
        fun onTapSearchHistoryRemove(history: SearchHistory)
    }

    companion object {
        /**
         * Makes one row per history in input order. An empty input gives an empty list.
         */
        fun getItems(histories: List<SearchHistory>, listener: Listener): List<SearchHistoryItem> {
            val items = mutableListOf<SearchHistoryItem>()
            histories.forEach {
                items.add(SearchHistoryItem(it, listener))
            }
            return items
        }
    }
}
