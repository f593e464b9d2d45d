/*
 * A settings row for contact, with a stable id. The owner sets the unread count through
 * setUnreadCount, whose notifyChanged makes bind run again and redraw the value text.
 */
package jp.rallelix.da.modules.feature.setting

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SettingRowBinding

/** The contact row with the number of unread replies, when there are any; a tap opens the conversation. */
class ContactItem(private val listener: Listener) : Item<GroupieViewHolder>("setting_contact".stringHashCode()) {

    private var unreadCount = 0

    fun setUnreadCount(count: Int) {
        unreadCount = count
        notifyChanged()
    }

    override fun getLayout(): Int = R.layout.setting_row

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        SettingRowBinding.bind(viewHolder.itemView).apply {
            title.setText(R.string.settingContact)
            // A count of zero or less shows an empty value, and 3 shows "3".
            value.text = if (unreadCount > 0) unreadCount.toString() else ""
            // The listener gets the row's title string id, not the count.
            root.setOnClickListener { listener.tapContact(R.string.settingContact) }
        }
    }

    interface Listener {
        fun tapContact(id: Int)
    }
}
