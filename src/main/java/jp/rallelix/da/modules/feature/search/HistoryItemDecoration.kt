/*
 * Supplies the bottom divider for each row of a Groupie list. Color and start and end insets are
 * read from resources once, at construction. For each row, getBottomDivider gets that row and the
 * row after it. Search history rows keep the start inset, and every other row type gets a divider
 * that starts flush at the left edge.
 */
package jp.rallelix.da.modules.feature.search

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.search.item.SearchHistoryItem

class HistoryItemDecoration(
    view: RecyclerView,
    adapter: GroupAdapter<GroupieViewHolder>
) : GroupieItemDecoration(adapter) {

    private val dividerColor = ContextCompat.getColor(view.context, R.color.divider)
    private val startPadding = view.resources.getDimensionPixelOffset(R.dimen.divider_margin_start)
    private val endPadding = view.resources.getDimensionPixelOffset(R.dimen.divider_margin_end)

    override fun getBottomDivider(
        currentItem: Item<*>,
        nextItem: Item<*>,
        view: View,
        parent: RecyclerView
    ): GroupieItemDecoration.Divider {
        // copy keeps the right margin and the color, so the left inset is the only difference
        // between the two cases.
        val divider = GroupieItemDecoration.Divider(
            marginLeft = startPadding,
            marginRight = endPadding,
            color = dividerColor
        )
        // Only history rows keep the left inset.
        return when (currentItem) {
            is SearchHistoryItem -> divider
            else -> divider.copy(marginLeft = 0)
        }
    }
}
