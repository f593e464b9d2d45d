/*
 * Renders one exchangeable yell entry as a Compose row and reports taps to a listener. The Groupie
 * id comes from the entry's id, so rows keep their identity across list updates. equals compares
 * both the entry and the listener to decide whether a row needs redrawing.
 */
package jp.rallelix.da.modules.feature.yell.item

import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.yell.R
import jp.rallelix.da.modules.model.palcy.YellItem
import yell.YellComposeContainerBinding

class YellExchangeItem(
    private val yellItem: YellItem,
    private val listener: YellExchangeListener,
) : Item<GroupieViewHolder>("yell_list_${yellItem.id}".stringHashCode()) {

    interface YellExchangeListener {
        fun onClickYellExchangeItem(yellItem: YellItem)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        YellComposeContainerBinding.bind(viewHolder.itemView).compose.setContent {
            AppTheme {
                // A missing deadline passes null as the date. The onClick lambda captures this
                // item's entry, so a recycled view reports the entry it currently shows.
                YellExchangeItem(
                    thumbnailImageUrl = yellItem.thumbnailImageUrl,
                    name = yellItem.name,
                    date = yellItem.applicationDeadlineDate?.time,
                    count = yellItem.yell,
                    onClick = { listener.onClickYellExchangeItem(yellItem) },
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YellExchangeItem) return false
        if (yellItem != other.yellItem) return false
        if (listener != other.listener) return false
        return true
    }

    /**
     * Mixes both fields with the 31 multiplier, matching equals so that equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = yellItem.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun getLayout(): Int {
        return R.layout.yellComposeContainer
    }

    override fun toString(): String {
        return "YellExchangeItem(yellItem=$yellItem, listener=$listener)"
    }

}
