package jp.rallelix.da.modules.feature.setting

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SettingRowBinding

/**
 * A settings row of SettingActivity: the text of string [id]; a tap hands the id on. [lastInSection] marks the
 * row that ends its group. (SettingItem.kt holds the composable row of the current settings screen.)
 */
class SettingItem(private val id: Int, private val listener: Listener, private val lastInSection: Boolean = false) :
    Item<GroupieViewHolder>("setting_$id".stringHashCode()) {

    fun isLastInSection() = lastInSection

    override fun getLayout(): Int = R.layout.setting_row

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        SettingRowBinding.bind(viewHolder.itemView).apply {
            title.setText(id)
            value.text = ""
            root.setOnClickListener { listener.tapSettingTextLine(id) }
        }
    }


    interface Listener {
        fun tapSettingTextLine(id: Int)
    }
}
