/*
 * Builds a form row where the user types a takeover ID and a password, checks each one against a
 * whitelist of characters read from a resource string, and on submit hands both values to an
 * InputListener, which is also told about cancel. ItemViewHolder attaches one shared TextWatcher
 * to both fields in bindView and detaches it in unbindView, which unbind calls before the
 * superclass. Every text change reruns updateViews, which restyles each title and frame and
 * recomputes whether submit is enabled. The enabled flag changes only through setEnabled, which
 * goes via notifyChanged so the row is redrawn.
 */
package jp.rallelix.da.modules.feature.takeover.item

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.TakeoverInputBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.takeover.R as TakeoverR

@StabilityInferred(parameters = 0)
data class TakeoverInputItem(
    private val listener: InputListener
) : Item<GroupieViewHolder>("takeover_input".stringHashCode()) {

    /**
     * This flag gates the submit button in updateViews. It is not a constructor property, so it is
     * left out of data class equality, and it starts as true.
     */
    private var enabled = true

    /**
     * This method does not assign the field directly. The overridden notifyChanged stores the
     * value and then asks for a refresh, and the resulting rebind reads the new flag.
     */
    fun setEnabled(enabled: Boolean) {
        notifyChanged(enabled)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        (viewHolder as ItemViewHolder).bindView()
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder = ItemViewHolder(
        binding = TakeoverInputBinding.bind(itemView)
    )

    override fun getLayout(): Int = TakeoverR.layout.takeover_input

    /**
     * Any Boolean payload becomes the new enabled state. Other payloads, including null, leave the
     * state unchanged but still reach super and trigger the refresh.
     */
    override fun notifyChanged(payload: Any?) {
        (payload as? Boolean)?.also {
            enabled = it
        }
        super.notifyChanged(payload)
    }

    /**
     * A TextView keeps every watcher added to it. Without this removal, each later bindView would
     * stack the same watcher on the fields again.
     */
    override fun unbind(holder: GroupieViewHolder) {
        (holder as ItemViewHolder).unbindView()
        super.unbind(holder)
    }

    private inner class ItemViewHolder(
        private val binding: TakeoverInputBinding
    ) : GroupieViewHolder(binding.root) {

        private val context = binding.root.context
        private val colorTextCaution = ContextCompat.getColor(context, R.color.text_caution)
        private val colorTextSecondary = ContextCompat.getColor(context, R.color.text_secondary)
        /**
         * The allowed characters are simply the characters of a resource string. Only contains is
         * used on them, so their order and any duplicates do not matter.
         */
        private val validCharacters = context.getString(R.string.takeover_valid_characters).toCharArray()

        /**
         * all returns true for an empty string, so an empty field passes this check. Emptiness is
         * checked separately in updateViews.
         */
        private val isValid: (String) -> Boolean = { text ->
            text.all { validCharacters.contains(it) }
        }

        /**
         * A single watcher serves both fields, so an edit to either field revalidates both of
         * them.
         */
        private val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateViews()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        }

        /**
         * updateViews runs first, so the styles and the submit state reflect any text already in
         * the fields before the watchers and click listeners are attached.
         */
        fun bindView() {
            updateViews()

            binding.edittextTakeoverIdInput.addTextChangedListener(textWatcher)
            binding.edittextTakeoverPasswordInput.addTextChangedListener(textWatcher)

            binding.buttonSubmit.setOnClickListener {
                // Both values are read when the button is tapped, not taken from the last
                // validation pass.
                val takeoverId = binding.edittextTakeoverIdInput.editableText.toString()
                val password = binding.edittextTakeoverPasswordInput.editableText.toString()
                listener.onSubmit(takeoverId = takeoverId, password = password)
            }

            binding.buttonCancel.setOnClickListener {
                listener.onCancel()
            }
        }

        fun unbindView() {
            binding.edittextTakeoverIdInput.removeTextChangedListener(textWatcher)
            binding.edittextTakeoverPasswordInput.removeTextChangedListener(textWatcher)
        }

        private fun updateViews() {
            val takeoverId = binding.edittextTakeoverIdInput.editableText.toString()
            val isValidTakeoverId = isValid(takeoverId)
            // A blank field is never flagged. Only non-blank text containing a character outside
            // the whitelist makes the title bold and caution-coloured and disables the input
            // frame.
            if (!isValidTakeoverId && !takeoverId.isBlank()) {
                binding.textViewTakeoverIdTitle.run {
                    setTextColor(colorTextCaution)
                    setTypeface(Typeface.DEFAULT_BOLD)
                }
                binding.takeoverIdInputFrame.isEnabled = false
            } else {
                binding.textViewTakeoverIdTitle.run {
                    setTextColor(colorTextSecondary)
                    setTypeface(Typeface.DEFAULT)
                }
                binding.takeoverIdInputFrame.isEnabled = true
            }

            val password = binding.edittextTakeoverPasswordInput.editableText.toString()
            val isValidPassword = isValid(password)
            if (!isValidPassword && !password.isBlank()) {
                binding.textViewTakeoverPasswordTitle.run {
                    setTextColor(colorTextCaution)
                    setTypeface(Typeface.DEFAULT_BOLD)
                }
                binding.takeoverPasswordInputFrame.isEnabled = false
            } else {
                binding.textViewTakeoverPasswordTitle.run {
                    setTextColor(colorTextSecondary)
                    setTypeface(Typeface.DEFAULT)
                }
                binding.takeoverPasswordInputFrame.isEnabled = true
            }

            // Submit needs the enabled flag and both fields non-blank and fully whitelisted. For
            // example, a valid ID with an empty password leaves it disabled. isNotBlank also
            // rejects input that is only whitespace, which isValid alone would pass if spaces were
            // whitelisted.
            binding.buttonSubmit.isEnabled = enabled && takeoverId.isNotBlank() && isValidTakeoverId
                && password.isNotBlank() && isValidPassword
        }
    }

    interface InputListener {

        fun onSubmit(takeoverId: String, password: String)

        fun onCancel()
    }
}
