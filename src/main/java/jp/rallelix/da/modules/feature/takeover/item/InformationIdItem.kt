/*
 * Shows a takeover ID as text in a list row and passes that same ID to an IdListener when the
 * row's button is pressed. Every instance gets its id from one fixed string, and the data class
 * fields takeoverId and listener decide equality.
 */
package jp.rallelix.da.modules.feature.takeover.item

import androidx.compose.runtime.internal.StabilityInferred
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.InformationIdBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.takeover.R as TakeoverR

@StabilityInferred(parameters = 0)
data class InformationIdItem(
    private val takeoverId: String,
    private val listener: IdListener
) : Item<GroupieViewHolder>("takeover_information_id".stringHashCode()) {

    /**
     * The click lambda captures this item's takeoverId, so the callback reports the ID shown by
     * the most recent bind of the view.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = InformationIdBinding.bind(viewHolder.itemView)

        binding.value.text = takeoverId
        binding.button.setOnClickListener {
            listener.onIdSelected(takeoverId = takeoverId)
        }
    }

    override fun getLayout(): Int = TakeoverR.layout.information_id

    override fun toString(): String = "TakeoverInformationIdItem(takeoverId=$takeoverId, listener=$listener)"

    interface IdListener {
        fun onIdSelected(takeoverId: String)
    }
}
