/*
 * Draws a divider under each row of the read-history list, with its color and sizes read from
 * resources once, when the decoration is built. getBottomDivider gives every row the same height,
 * color and right inset, and changes only the left inset, which depends on the kind of the current
 * row.
 */
package jp.rallelix.da.modules.feature.follow.readhistory

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration
import jp.rallelix.da.modules.feature.follow.FollowColors
import jp.rallelix.da.modules.feature.follow.FollowDimens
import jp.rallelix.da.modules.feature.follow.item.FollowBannerImageItem

class FollowReadHistoryDecoration(
    view: RecyclerView,
    groupAdapter: GroupAdapter<GroupieViewHolder>,
) : GroupieItemDecoration(groupAdapter) {
    private val dividerColor = ContextCompat.getColor(view.context, FollowColors.divider)
    private val dividerStart = view.resources.getDimensionPixelOffset(FollowDimens.dividerStart)
    private val dividerEnd = view.resources.getDimensionPixelOffset(FollowDimens.dividerEnd)
    private val dividerHeight = view.resources.getDimensionPixelOffset(FollowDimens.dividerHeight)

    /**
     * The divider depends only on currentItem, so nextItem, view and parent make no difference. A
     * FollowBannerImageItem gets a divider that runs to the left edge (marginLeft 0), and every
     * other row is inset by dividerStart.
     */
    override fun getBottomDivider(currentItem: Item<*>, nextItem: Item<*>, view: View, parent: RecyclerView): GroupieItemDecoration.Divider {
        return GroupieItemDecoration.Divider(
            height = dividerHeight,
            marginLeft = if (currentItem is FollowBannerImageItem) 0 else dividerStart,
            marginRight = dividerEnd,
            color = dividerColor,
        )
    }
}
