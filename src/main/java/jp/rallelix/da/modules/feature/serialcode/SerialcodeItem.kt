/*
 * A Groupie row holding the serial code input field, whose text changes go to the one TextWatcher
 * the owner supplies.
 */
package jp.rallelix.da.modules.feature.serialcode

import android.text.TextWatcher
import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import bf.SerialcodeInputBinding

/** The code's input field; [watcher] hears every change of its text. */
class SerialcodeItem(private val watcher: TextWatcher) : Item<GroupieViewHolder>("serialcode_input".stringHashCode()) {

    override fun getLayout(): Int = R.layout.serialcode_input

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        SerialcodeInputBinding.bind(viewHolder.itemView).editTextSerialcode.apply {
            // Removing the watcher first means a rebind of the same view does not register it
            // twice, which would report each change twice.
            removeTextChangedListener(watcher)
            addTextChangedListener(watcher)
        }
    }
}
