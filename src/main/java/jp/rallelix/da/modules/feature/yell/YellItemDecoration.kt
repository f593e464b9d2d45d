/*
 * Picks the divider drawn under each row of the yell list by the row's item type. Colors and sizes
 * are read from resources once, at construction. getBottomDivider receives the current and next
 * rows and returns the divider to place below the current one.
 */
package jp.rallelix.da.modules.feature.yell

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.yell.item.YellCountItem
import jp.rallelix.da.modules.feature.yell.item.YellExchangeItem
import jp.rallelix.da.modules.feature.yell.item.YellNextResultAnnouncementItem

class YellItemDecoration(view: RecyclerView, groupAdapter: GroupAdapter<GroupieViewHolder>) : GroupieItemDecoration(groupAdapter) {
    private val dividerColor = ContextCompat.getColor(view.context, R.color.divider)
    private val dividerHeight = view.resources.getDimensionPixelOffset(R.dimen.divider_height)
    /**
     * Inset for exchange-row dividers: horizontal padding plus icon spacing. For example, 16 px +
     * 40 px gives a 56 px left margin.
     */
    private val yellExchangeDividerMargin = view.resources.getDimensionPixelOffset(R.dimen.item_padding_horizontal) +
            view.resources.getDimensionPixelOffset(R.dimen.item_icon_spacing)
    private val yellCountItemDividerHeight = view.resources.getDimensionPixelOffset(R.dimen.section_divider_height)

    override fun getBottomDivider(currentItem: Item<*>, nextItem: Item<*>, view: View, parent: RecyclerView): GroupieItemDecoration.Divider {
        return GroupieItemDecoration.Divider(
            color = dividerColor,
            marginLeft = yellExchangeDividerMargin,
            height = dividerHeight
        ).run {
            // Starts from the exchange-row divider and adjusts it per type. A count row gets a
            // full-width, section-height divider; an announcement row gets a full-width normal
            // one; any other item gets height 0. nextItem plays no part in the choice.
            when (currentItem) {
                is YellExchangeItem -> this
                is YellCountItem -> copy(height = yellCountItemDividerHeight, marginLeft = 0)
                is YellNextResultAnnouncementItem -> copy(marginLeft = 0)
                else -> copy(height = 0)
            }
        }
    }
}
