/*
 * Displays a password row whose label reads either a set string or a change string depending on
 * hasPassword, and forwards button taps to an InformationPasswordListener. createViewHolder builds
 * a PasswordViewHolder once per view, and that holder resolves both label strings when it is
 * constructed. bind then only casts the holder and calls updateLabel, so the cast relies on
 * createViewHolder having produced that holder type.
 */
package jp.rallelix.da.modules.feature.takeover.item

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.InformationPasswordBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.takeover.R as TakeoverR

@StabilityInferred(parameters = 0)
data class InformationPasswordItem(
    private val hasPassword: Boolean,
    private val listener: InformationPasswordListener
) : Item<GroupieViewHolder>("takeover_information_password".stringHashCode()) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        (viewHolder as PasswordViewHolder).updateLabel()
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder = PasswordViewHolder(
        binding = InformationPasswordBinding.bind(itemView)
    )

    override fun getLayout(): Int = TakeoverR.layout.information_password

    override fun toString(): String = "TakeoverInformationPasswordItem(hasPassword=$hasPassword, listener=$listener)"

    /**
     * It is an inner class so that updateLabel can read the enclosing item's hasPassword and
     * listener directly.
     */
    private inner class PasswordViewHolder(
        private val binding: InformationPasswordBinding,
    ) : GroupieViewHolder(binding.root) {

        /**
         * Both labels are looked up once, when the holder is created, rather than on every bind.
         */
        private val context = binding.root.context
        private val setLabel = context.getString(R.string.takeover_password_set_label)
        private val changeLabel = context.getString(R.string.takeover_password_change_label)

        fun updateLabel() {
            // When hasPassword is true the row shows the change label, and when it is false it
            // shows the set label. The tap handler is reattached on every call.
            binding.label.text = if (hasPassword) changeLabel else setLabel
            binding.button.setOnClickListener {
                listener.onPasswordTap()
            }
        }
    }

    interface InformationPasswordListener {
        fun onPasswordTap()
    }
}
