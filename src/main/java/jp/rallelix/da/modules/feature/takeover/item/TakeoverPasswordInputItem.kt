/*
 * Builds a row for choosing a new password: a password field, a field to re-enter it, a length
 * readout for each, and set and cancel buttons that report to a PasswordListener. Two
 * TextWatchers, one per field, are attached in bindView and removed in unbindView. Each of them
 * calls updateViews, which runs the length check and the match check and then decides whether the
 * set button is enabled. A password passes only at 8 to 15 characters, and the verification must
 * equal it exactly. setEnabled goes through notifyChanged, so the stored flag changes and the row
 * is rebound.
 */
package jp.rallelix.da.modules.feature.takeover.item

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.TakeoverPasswordInputBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.takeover.R as TakeoverR

@StabilityInferred(parameters = 0)
data class TakeoverPasswordInputItem(
    private val listener: PasswordListener,
    private val itemId: Long = "takeover_password_input".stringHashCode()
) : Item<TakeoverPasswordInputItem.ItemViewHolder>(itemId) {

    /**
     * updateViews reads this flag to gate both the set button and the cancel button.
     */
    private var enabled: Boolean = true

    fun setEnabled(enabled: Boolean) {
        notifyChanged(enabled)
    }

    override fun bind(viewHolder: ItemViewHolder, position: Int) {
        viewHolder.bindView()
    }

    override fun createViewHolder(itemView: View): ItemViewHolder = ItemViewHolder(
        binding = TakeoverPasswordInputBinding.bind(itemView)
    )

    override fun getLayout(): Int = TakeoverR.layout.takeover_password_input

    /**
     * A Boolean payload becomes the new enabled state. Any other payload only triggers the refresh
     * through super.
     */
    override fun notifyChanged(payload: Any?) {
        (payload as? Boolean)?.also {
            enabled = it
        }
        super.notifyChanged(payload)
    }

    /**
     * The watchers are detached before super.unbind, so a recycled holder does not collect
     * duplicate watchers on later binds.
     */
    override fun unbind(holder: ItemViewHolder) {
        holder.unbindView()
        super.unbind(holder)
    }

    companion object {
        /**
         * The range is inclusive: lengths 8 and 15 pass, while 7 and 16 fail.
         */
        private val passwordLengthRange = 8..15
    }

    /**
     * It is public because it is the Item's type parameter. Being inner lets its methods read
     * enabled and listener.
     */
    inner class ItemViewHolder(
        private val binding: TakeoverPasswordInputBinding,
    ) : GroupieViewHolder(binding.root) {

        private val context = binding.root.context
        private val validColor = ContextCompat.getColor(context, R.color.text_secondary)
        private val invalidColor = ContextCompat.getColor(context, R.color.text_caution)

        /**
         * The watcher properties are declared further down, but they are initialized when the
         * holder is constructed, so they exist before any bind.
         */
        fun bindView() {
            binding.edittextTakeoverPasswordInput.addTextChangedListener(passwordTextWatcher)
            binding.edittextTakeoverPasswordVerificationInput.addTextChangedListener(verificationTextWatcher)
            updateViews()
        }

        fun unbindView() {
            binding.edittextTakeoverPasswordInput.removeTextChangedListener(passwordTextWatcher)
            binding.edittextTakeoverPasswordVerificationInput.removeTextChangedListener(verificationTextWatcher)
        }

        private val passwordTextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateViews()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        }

        /**
         * Only a length within the range returns true. The styling uses a looser rule that does
         * not flag zero characters. Traced: a count of 0 gives neutral style, verify enabled and
         * false; 5 gives caution colour, bold, verify disabled and false; 10 gives neutral style
         * and true.
         */
        private fun updatePasswordViews(textCount: Int): Boolean {
            val isInvalid = textCount !in passwordLengthRange && textCount != 0
            @ColorInt val color = if (isInvalid) invalidColor else validColor
            val typeface = if (isInvalid) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            binding.textViewTakeoverPasswordEnteredLength.text = context.getString(
                R.string.takeover_text_length, textCount
            )
            binding.textViewTakeoverPasswordEnteredLength.setTextColor(color)
            binding.buttonVerify.isEnabled = !isInvalid
            binding.textViewTakeoverPasswordEnteredTitle.setTextColor(color)
            binding.textViewTakeoverPasswordEnteredTitle.setTypeface(typeface)
            return textCount in passwordLengthRange
        }

        /**
         * The verification is compared exactly against the current password text. Given the
         * password "abc", "" is not matching but is not flagged, "ab" is flagged and shows the
         * warning, and "abc" returns true.
         */
        private fun updateVerificationViews(verification: String): Boolean {
            val verificationLength = verification.length
            val isMatching = verification == binding.edittextTakeoverPasswordInput.editableText.toString()
            val isNotMatching = verification.isNotBlank() && !isMatching

            @ColorInt val color = if (isNotMatching) invalidColor else validColor

            binding.textViewTakeoverPasswordVerificationLength.text = context.getString(
                R.string.takeover_text_length, verificationLength
            )
            binding.textViewTakeoverPasswordVerificationLength.setTextColor(color)
            binding.verificationInputFrame.isEnabled = !isNotMatching
            // INVISIBLE, unlike GONE, keeps the warning's layout space while it is hidden.
            binding.verificationWarningTextView.visibility = if (!isNotMatching) View.INVISIBLE else View.VISIBLE

            return isMatching
        }

        private val verificationTextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateViews()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        }

        /**
         * Both helpers run on every edit, so editing the password also rechecks the match, because
         * the verification is compared against the password field.
         */
        private fun updateViews() {
            val password = binding.edittextTakeoverPasswordInput.editableText.toString()

            val isPasswordValid = updatePasswordViews(password.count())
            val isVerificationValid = updateVerificationViews(binding.edittextTakeoverPasswordVerificationInput.editableText.toString())

            // For example, an 8-character password with an identical verification makes both
            // checks true, and the set button then follows the enabled flag.
            val isValid = isPasswordValid && isVerificationValid

            binding.buttonTakeoverPassword.isEnabled = isValid && enabled
            // The listener is replaced on each update and captures the password and isValid of
            // that moment. The inner check does not consult enabled.
            binding.buttonTakeoverPassword.setOnClickListener {
                if (isValid) {
                    listener.onTapSet(password)
                }
            }

            // The cancel button depends only on the enabled flag, never on the field contents.
            binding.buttonTakeoverPasswordCancel.isEnabled = enabled
            binding.buttonTakeoverPasswordCancel.setOnClickListener {
                listener.onTapCancel()
            }
        }
    }

    interface PasswordListener {
        fun onTapSet(password: String)

        fun onTapCancel()
    }
}
