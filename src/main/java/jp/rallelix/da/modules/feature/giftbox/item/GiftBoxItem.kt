/*
 * Renders one gift as a row in a Groupie list by hosting the Compose GiftboxItem inside the view
 * inflated from GiftboxLayouts.giftBoxItem. Each bind works out the deadline text, icon and
 * background colour from the Gift and passes them, with the title, item and reward, to the
 * composable. Taps go straight to the GiftBoxItemListener with the bound gift.
 */
package jp.rallelix.da.modules.feature.giftbox.item

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import giftboxbinding.ComposeBinding
import jp.rallelix.da.modules.core.compose.theme.AppTheme
import jp.rallelix.da.modules.core.compose.theme.bonusTicketColor
import jp.rallelix.da.modules.core.compose.theme.rewardCoinColor
import jp.rallelix.da.modules.core.compose.theme.unknownGiftColor
import jp.rallelix.da.modules.core.compose.theme.yellColor
import jp.rallelix.da.modules.core.extensions.daysFromToday
import jp.rallelix.da.modules.core.extensions.formatDate
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.giftbox.GiftboxItem
import jp.rallelix.da.modules.feature.giftbox.GiftboxLayouts
import jp.rallelix.da.modules.model.palcy.Gift
import resources.AppDrawables
import resources.AppStrings

/**
 * The stable id is built from the gift id alone, so the adapter treats two rows for the same gift
 * id as the same entry even when their other fields differ.
 */
class GiftBoxItem(
    private val item: Gift,
    private val listener: GiftBoxItemListener,
) : Item<GroupieViewHolder>("gift_box_item_${item.id}".stableId()) {
    interface GiftBoxItemListener {
        fun tapGift(gift: Gift)
    }

    override fun getLayout(): Int = GiftboxLayouts.giftBoxItem

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val composeBinding = ComposeBinding.from(viewHolder.itemView)
        // setContent replaces whatever composition a recycled view held, so the row always shows
        // the gift from the current bind.
        composeBinding.composeView.setContent {
            AppTheme {
                val context = viewHolder.itemView.context
                val resources = context.resources
                // Shown only while the gift can still be received: "today" or the deadline date.
                val expiredText = item.receiveExpiredDate
                    ?.let { expiredDate ->
                        val days = daysFromToday(expiredDate)
                        // For example, a deadline 3 days ahead shows the formatted date and a
                        // deadline of today shows the today string. A deadline already passed
                        // leaves expiredText null, the same as a missing date.
                        when {
                            days == 0 -> resources.getString(AppStrings.giftExpiresToday)
                            days > 0 -> resources.getString(AppStrings.giftExpiresOn, expiredDate.formatDate())
                            else -> null
                        }
                    }
                // Both whens cover every ItemType, so adding a constant to the enum stops
                // compilation until it gets an icon and a colour. UNKNOWN gets a colour but a null
                // icon.
                val itemIcon = when (item.itemType) {
                    Gift.ItemType.UNKNOWN -> null
                    Gift.ItemType.YELL -> AppDrawables.yellIcon
                    Gift.ItemType.BONUS_TICKET -> AppDrawables.bonusTicketIcon
                    Gift.ItemType.REWARD_COIN -> AppDrawables.rewardCoinIcon
                }
                val itemBackgroundColor = when (item.itemType) {
                    Gift.ItemType.UNKNOWN -> unknownGiftColor
                    Gift.ItemType.YELL -> yellColor
                    Gift.ItemType.BONUS_TICKET -> bonusTicketColor
                    Gift.ItemType.REWARD_COIN -> rewardCoinColor
                }
                GiftboxItem(
                    title = item.title,
                    item = item.item,
                    reward = item.reward,
                    expiredText = expiredText,
                    itemIcon = itemIcon,
                    itemBackgroundColor = itemBackgroundColor,
                    onClick = {
                        listener.tapGift(item)
                    },
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftBoxItem) return false

        // The listener takes part in equality, so an item bound to a different listener instance
        // counts as changed even when the gift is equal. Groupie's default content comparison goes
        // through equals.
        if (item != other.item) return false
        if (listener != other.listener) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal items get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun toString(): String = "GiftBoxItem(item=$item, listener=$listener)"
}
