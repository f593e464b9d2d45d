/*
 * List row for one yell use record, showing the item name, the use time from a millisecond
 * timestamp formatted as a date-time, and the yell count through a format string.
 */
package jp.rallelix.da.modules.feature.history.yell

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.formatDateTime
import app.extensions.stringHashCode
import java.util.Date
import jp.rallelix.da.modules.feature.history.R
import jp.rallelix.da.modules.feature.history.databinding.YellHistoryItemBinding
import jp.rallelix.da.modules.model.palcy.YellUseHistory

/**
 * The id is computed from a string built from history.id alone, so it depends only on that
 * record's id.
 */
data class YellHistoryItem(private val history: YellUseHistory) :
    Item<GroupieViewHolder>("yell_history_${history.id}".stringHashCode()) {

    override fun getLayout(): Int {
        return R.layout.yell_history_item
    }

    override fun bind(
        viewHolder: GroupieViewHolder,
        position: Int
    ) {
        val binding = YellHistoryItemBinding.bind(viewHolder.itemView)
        binding.itemName.text = history.item
        binding.usedDate.text = history.usedTimestamp.let {
            Date(it).formatDateTime()
        }
        binding.yellCount.text = binding.root.context.getString(
            jp.rallelix.da.modules.core.resources.R.string.yell_history_count,
            history.yell
        )
    }
}
