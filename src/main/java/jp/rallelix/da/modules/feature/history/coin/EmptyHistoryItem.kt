/*
 * A stateless row with a static layout; its id is hashed from one constant string, so every use is
 * the same item, and bind has nothing to fill.
 */
package jp.rallelix.da.modules.feature.history.coin

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.history.R

object EmptyHistoryItem : Item<GroupieViewHolder>("coin_history_empty".stringHashCode()) {
    override fun getLayout(): Int = R.layout.item_coin_history_empty

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Do nothing
    }
}
