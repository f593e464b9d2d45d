/*
 * Renders a single help row in a Groupie list and forwards taps on its help view to the
 * HelpListener the caller supplies. Its id comes from a fixed string, so every instance shares the
 * same id.
 */
package jp.rallelix.da.modules.feature.takeover.item

import androidx.compose.runtime.internal.StabilityInferred
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.InformationHelpBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.takeover.R as TakeoverR

@StabilityInferred(parameters = 0)
data class InformationHelpItem(
    private val listener: HelpListener
) : Item<GroupieViewHolder>("takeover_information_help".stringHashCode()) {

    /**
     * The binding is rebuilt from the recycled itemView on each bind, and the click listener is
     * reattached each time so it calls this item's listener.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = InformationHelpBinding.bind(viewHolder.itemView)

        binding.help.setOnClickListener {
            listener.onHelpTap()
        }
    }

    override fun getLayout(): Int = TakeoverR.layout.information_help

    override fun toString(): String = "TakeoverInformationHelpItem(listener=$listener)"

    interface HelpListener {
        fun onHelpTap()
    }
}
