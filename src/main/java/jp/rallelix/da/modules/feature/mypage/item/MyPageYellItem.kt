/*
 * Shows the yell count and, when the latest win status allows a gift to be received, a gift
 * button. Taps on the button and taps on the row go to separate listener callbacks. updateYell and
 * updateWinStats send their value as a notifyChanged payload, which is stored by type before a
 * rebind is requested, so bind always shows the last stored values.
 */
package jp.rallelix.da.modules.feature.mypage.item

import android.view.View
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.MyPageYellBinding
import java.util.concurrent.atomic.AtomicInteger
import jp.rallelix.da.modules.core.extensions.formatNumber
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.mypage.LayoutIds
import jp.rallelix.da.modules.model.palcy.WinStatus

data class MyPageYellItem(
    private val listener: YellListener,
) : Item<GroupieViewHolder>(stableId("my_page_yell")) {
    interface YellListener {
        fun onClickYell()
        fun onClickYellNotification()
    }

    /**
     * Shows zero until the first updateYell.
     */
    private val yell = AtomicInteger(0)
    /**
     * Stays null until the first win status arrives. Until then the gift button is hidden and its
     * text is null.
     */
    private var winStatus: WinStatus? = null

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = MyPageYellBinding.bind(viewHolder.itemView)
        binding.yellCountText.text = yell.get().formatNumber()
        binding.canReceiveGiftButton.run {
            // Comparing with true treats a missing status as not receivable, so the button stays
            // gone.
            visibility = if (winStatus?.canReceiveGift == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            text = winStatus?.giftButtonText
        }
        binding.canReceiveGiftButton.setOnClickListener { listener.onClickYellNotification() }
        viewHolder.itemView.setOnClickListener { listener.onClickYell() }
    }

    override fun getLayout(): Int = LayoutIds.MYPAGE_YELL

    // The payload is either the new yell count or the latest win status.
    override fun notifyChanged(any: Any?) {
        // A payload of any other type leaves both values unchanged but still triggers a rebind.
        when (any) {
            is Int -> yell.set(any)
            is WinStatus -> winStatus = any
        }
        super.notifyChanged(any)
    }

    fun updateYell(count: Int) {
        notifyChanged(count)
    }

    fun updateWinStats(winStatus: WinStatus) {
        notifyChanged(winStatus)
    }
}
