/*
 * Shows the bonus ticket count and an optional list of information lines on My Page. The data
 * lives in the mutable bonusTicket field, which starts as a default BonusTicket. updateBonusTicket
 * changes it by passing the ticket as a notifyChanged payload, so the field is set before Groupie
 * is asked to rebind. bind then rebuilds the title and the information rows from the field.
 */
package jp.rallelix.da.modules.feature.mypage.item

import android.view.LayoutInflater
import android.view.View
import com.xwray.groupie.Item
import databinding.MyPageBonusTicketBinding
import databinding.MyPageBonusTicketInformationBinding
import jp.rallelix.da.modules.core.extensions.formatNumber
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.feature.mypage.LayoutIds
import jp.rallelix.da.modules.feature.mypage.MyPageString
import jp.rallelix.da.modules.model.palcy.BonusTicket
import jp.rallelix.da.modules.model.palcy.BonusTicketInformation
import viewholder.BindingViewHolder

data class MyPageBonusTicketItem(
    private val itemId: Long = stableId("my_page_bonus_ticket")
) : Item<BindingViewHolder<MyPageBonusTicketBinding>>(itemId) {
    /**
     * This is not a constructor property, so the data class's equals and hashCode ignore it; two
     * items with different tickets still compare equal.
     */
    private var bonusTicket: BonusTicket = BonusTicket()

    override fun bind(viewHolder: BindingViewHolder<MyPageBonusTicketBinding>, position: Int) {
        viewHolder.binding.run {
            // The count is formatted with formatNumber before it goes into the title string.
            titleText.text =
                root.context.getString(
                    MyPageString.BONUS_TICKET_TITLE,
                    bonusTicket.count.formatNumber()
                )
            // An empty list hides the whole section instead of leaving an empty container on
            // screen.
            if (bonusTicket.informations.isEmpty()) {
                informationLayout.toGone()
            } else {
                informationLayout.toVisible()
                // Clears the rows added by an earlier bind. Views are recycled and bind runs again
                // on every update, so without this each bind would append duplicate rows.
                informationLayout.removeAllViews()
                val inflater = LayoutInflater.from(root.context)
                bonusTicket.informations.forEach { information ->
                    informationLayout.addView(createInformationView(inflater, information))
                }
            }
        }
    }

    private fun createInformationView(inflater: LayoutInflater, information: BonusTicketInformation): View {
        // Inflated with no parent and without attaching; addView in bind attaches the view
        // afterwards.
        val binding = MyPageBonusTicketInformationBinding.inflate(inflater, null, false)
        binding.informationText.text =
            binding.root.context.getString(MyPageString.BONUS_TICKET_INFORMATION_FORMAT, information.title, information.value)
        return binding.root
    }

    override fun getLayout(): Int = LayoutIds.MYPAGE_BONUS_TICKET

    override fun createViewHolder(itemView: View): BindingViewHolder<MyPageBonusTicketBinding> {
        return BindingViewHolder(MyPageBonusTicketBinding.bind(itemView))
    }

    /**
     * Only a BonusTicket payload replaces the stored ticket. Any other payload still triggers the
     * change notification, and the old ticket is drawn again.
     */
    override fun notifyChanged(any: Any?) {
        if (any is BonusTicket) {
            bonusTicket = any
        }
        super.notifyChanged(any)
    }

    fun updateBonusTicket(bonusTicket: BonusTicket) {
        notifyChanged(bonusTicket)
    }
}
