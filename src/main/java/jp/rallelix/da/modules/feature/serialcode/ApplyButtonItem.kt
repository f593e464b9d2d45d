/*
 * A Groupie row for the apply button, with a stable id taken from a fixed string. The owner feeds
 * the typed text in through setInput and toggles isEnabled, and both call notifyChanged so that
 * bind runs again with the new values.
 */
package jp.rallelix.da.modules.feature.serialcode

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import bf.SerialcodeApplyBinding

/** The apply button: it sends the current input, and is enabled while there is input and [isEnabled] holds. */
class ApplyButtonItem(private val listener: Listener) : Item<GroupieViewHolder>("serialcode_apply".stringHashCode()) {

    private var input = ""

    var isEnabled = true
        set(value) {
            field = value
            notifyChanged()
        }

    fun setInput(input: String) {
        this.input = input
        notifyChanged()
    }

    override fun getLayout(): Int = R.layout.serialcode_apply

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        SerialcodeApplyBinding.bind(viewHolder.itemView).buttonApply.apply {
            // An empty input keeps the button disabled, whatever isEnabled says.
            isEnabled = this@ApplyButtonItem.isEnabled && input.isNotEmpty()
            // The lambda reads the input when the tap happens, not when the row was bound.
            setOnClickListener { listener.tapSerialcodeApply(input) }
        }
    }

    interface Listener {
        fun tapSerialcodeApply(input: String)
    }
}
