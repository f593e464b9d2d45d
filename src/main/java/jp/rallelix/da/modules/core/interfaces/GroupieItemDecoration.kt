/*
 * Reserves a gap under each item that has a following item and paints a divider into that gap. A
 * subclass picks the divider from the current and next Groupie items. getItemOffsets and onDraw
 * both call getBottomDivider for the same pair, so the painted strip fills the reserved gap only
 * if both calls return the same height.
 */
package jp.rallelix.da.modules.core.interfaces

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item

abstract class GroupieItemDecoration(private val groupAdapter: GroupAdapter<*>) : RecyclerView.ItemDecoration() {

    private fun drawBottomDivider(c: Canvas, childView: View, parent: RecyclerView, divider: Divider) {
        // A zero or negative height draws nothing, so the all-zero default Divider adds neither
        // space nor paint.
        if (divider.height <= 0) {
            return
        }

        // The strip starts at the child's bottom edge, which is inside the space getItemOffsets
        // added below the child.
        val bottom = childView.bottom + divider.height
        val paint = Paint().apply {
            color = divider.color
        }
        c.drawRect(
            Rect(
                parent.left + divider.marginLeft,
                childView.bottom,
                parent.right - divider.marginRight,
                bottom
            ),
            paint
        )
    }

    /**
     * Called once per layout pass and once per draw for each adjacent pair; the height sets the
     * reserved space.
     */
    abstract fun getBottomDivider(
        currentItem: Item<*>,
        nextItem: Item<*>,
        view: View,
        parent: RecyclerView
    ): Divider

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // A negative position means the view is not bound to an adapter position, so it gets no
        // offset.
        if (childAdapterPosition < 0) return

        val nextPosition = childAdapterPosition + 1
        // The last item has no next item, so it gets no divider space.
        if (nextPosition >= groupAdapter.itemCount) return

        val currentItem = groupAdapter.getItem(childAdapterPosition)
        val nextItem = groupAdapter.getItem(nextPosition)

        outRect.set(0, 0, 0, getBottomDivider(currentItem, nextItem, view, parent).height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(childView)
            // Unbound views are skipped here for the same reason as in getItemOffsets.
            if (childAdapterPosition < 0) continue
            val nextPosition = childAdapterPosition + 1
            if (nextPosition >= groupAdapter.itemCount) continue

            val currentItem = groupAdapter.getItem(childAdapterPosition)
            val nextItem = groupAdapter.getItem(nextPosition)

            val divider = getBottomDivider(currentItem, nextItem, childView, parent)
            drawBottomDivider(c, childView, parent, divider)
        }
    }

    /**
     * All fields default to 0, so Divider() means no divider.
     */
    @StabilityInferred(parameters = 1)
    data class Divider(val height: Int = 0, val marginLeft: Int = 0, val marginRight: Int = 0, val color: Int = 0)
}
