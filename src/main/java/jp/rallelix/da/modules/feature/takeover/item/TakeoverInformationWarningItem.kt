/*
 * Defines a list row for Groupie that shows a fixed takeover warning layout and binds no data,
 * with a stable item id derived from a constant string.
 */
package jp.rallelix.da.modules.feature.takeover.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.takeover.R

class TakeoverInformationWarningItem(
    itemId: Long = "takeover_information_warning".stringHashCode()
) : Item<GroupieViewHolder>(itemId) {
    override fun getLayout() = R.layout.item_takeover_information_warning
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // nop
    }
}
