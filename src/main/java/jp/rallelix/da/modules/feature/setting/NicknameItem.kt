/*
 * A Groupie row for editing the nickname: bind fills the field from the given profile, and the
 * button passes the field's current text to the listener.
 */
package jp.rallelix.da.modules.feature.setting

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SettingNicknameBinding
import jp.rallelix.da.modules.model.palcy.UserProfile

/** The input of a new nickname, filled with the current one; its button sends what was typed. */
class NicknameItem(private val profile: UserProfile, private val listener: Listener) :
    Item<GroupieViewHolder>("setting_nickname".stringHashCode()) {

    override fun getLayout(): Int = R.layout.setting_nickname

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        SettingNicknameBinding.bind(viewHolder.itemView).apply {
            // Each bind resets the field to the profile's nickname, so edits that were not sent
            // are lost when the row is bound again.
            editTextNickname.setText(profile.nickname)
            buttonApply.setOnClickListener { listener.applyUpdateNickname(editTextNickname.text.toString()) }
        }
    }

    interface Listener {
        fun applyUpdateNickname(nickname: String)
    }
}
