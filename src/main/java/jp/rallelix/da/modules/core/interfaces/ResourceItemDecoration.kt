/*
 * Builds one fixed divider from resources and applies it between every pair of adjacent items.
 * Resources are resolved once, in the constructor. Neither the items nor the view change the
 * result.
 */
package jp.rallelix.da.modules.core.interfaces

import android.content.Context
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item

@StabilityInferred(parameters = 1)
class ResourceItemDecoration(
    context: Context,
    groupAdapter: GroupAdapter<*>,
    colorResId: Int? = null,
    heightResId: Int? = null,
    marginLeftResIds: List<Int> = emptyList(),
    marginRightResIds: List<Int> = emptyList()
) :
    GroupieItemDecoration(groupAdapter) {

    /**
     * Without a color resource the value is 0, which is transparent as an ARGB int.
     */
    private val color: Int = if (colorResId != null) ContextCompat.getColor(context, colorResId) else 0

    /**
     * Without a height resource the height is 0, so no gap is reserved and nothing is drawn.
     */
    private val height: Int = if (heightResId != null) context.resources.getDimensionPixelOffset(heightResId) else 0

    /**
     * Several dimensions add up. For example, resources of 8px and 16px give a 24px left inset.
     */
    private val marginLeth: Int = marginLeftResIds.map { context.resources.getDimensionPixelOffset(it) }.sum()

    private val marginRight: Int = marginRightResIds.map { context.resources.getDimensionPixelOffset(it) }.sum()

    override fun getBottomDivider(
        currentItem: Item<*>,
        nextItem: Item<*>,
        view: View,
        parent: RecyclerView
    ): Divider {
        // The same divider is returned for every pair, so getItemOffsets and onDraw always agree
        // on the height.
        return Divider(height, marginLeth, marginRight, color)
    }
}
