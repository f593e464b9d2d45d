/*
 * A settings row showing the profile's nickname under a fixed title; a tap hands the same profile
 * object to the listener.
 */
package jp.rallelix.da.modules.feature.setting

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SettingRowBinding
import jp.rallelix.da.modules.model.palcy.UserProfile

/** The user's nickname; a tap asks to change it. */
class ProfileItem(private val profile: UserProfile, private val listener: Listener) :
    Item<GroupieViewHolder>("setting_profile".stringHashCode()) {

    override fun getLayout(): Int = R.layout.setting_row

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        SettingRowBinding.bind(viewHolder.itemView).apply {
            title.setText(R.string.settingNickname)
            // The value column shows the nickname exactly as the profile holds it, with nothing
            // put in its place when it is empty.
            value.text = profile.nickname
            root.setOnClickListener { listener.tapNickname(profile) }
        }
    }


    interface Listener {
        fun tapNickname(profile: UserProfile)
    }
}
