/*
 * Renders one purchase coin history entry as a Groupie row, filling the title, date and formatted
 * coin amount from the given history.
 */
package jp.rallelix.da.modules.feature.history.coin

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.formatCount
import app.extensions.formatDateTime
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.history.R
import jp.rallelix.da.modules.feature.history.databinding.ItemCoinHistoryPurchaseBinding
import app.purchase.history.PurchaseCoinHistory

/**
 * The item id is a hash of the purchase time in milliseconds, so two purchases made in the same
 * millisecond get the same id.
 */
data class CoinHistoryPurchaseItem(private val history: PurchaseCoinHistory) :
    Item<GroupieViewHolder>("coin_history_purchase_${history.purchaseTime.time}".stringHashCode()) {
    override fun getLayout(): Int = R.layout.item_coin_history_purchase
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ItemCoinHistoryPurchaseBinding.bind(viewHolder.itemView)
        binding.titleText.text = history.title
        binding.dateText.text = history.purchaseTime.formatDateTime()
        // The coin count is formatted first and then placed into the format string.
        binding.coinText.text = binding.root.context.getString(CoreR.string.coin_history_purchase_coin_format, history.coin.formatCount())
    }
}
