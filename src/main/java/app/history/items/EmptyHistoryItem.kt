/*
 * Supplies one Groupie row showing a fixed empty-history layout, with a constant ID from a string
 * hash.
 */
package app.history.items

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.history.R

/**
 * 「履歴が存在しない」の表示
 */
internal object EmptyHistoryItem : Item<GroupieViewHolder>("history_empty".stringHashCode()) {
    /**
     * Sets nothing, so the row shows the layout as inflated.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {}

    override fun getLayout(): Int = R.layout.item_history_empty
}
