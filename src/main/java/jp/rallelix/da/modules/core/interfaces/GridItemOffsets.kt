/*
 * Helpers that tell where an item sits in a RecyclerView grid, so an implementer can size its
 * offsets by edge. Non-grid layouts fall back to one span, so every item counts as both start and
 * end.
 */
package jp.rallelix.da.modules.core.interfaces

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface GridItemOffsets {
    fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView)

    /**
     * True only at adapter position 0, so in a multi-span grid only the first cell counts, not the
     * whole first row.
     */
    fun isTop(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position == 0
    }

    fun isStart(view: View): Boolean {
        val layoutParams = view.layoutParams
        val spanIndex = if (layoutParams is GridLayoutManager.LayoutParams) {
            layoutParams.spanIndex
        } else {
            0
        }
        return spanIndex == 0
    }

    fun isEnd(view: View, parent: RecyclerView): Boolean {
        val layoutParams = view.layoutParams
        val spanIndex = if (layoutParams is GridLayoutManager.LayoutParams) {
            layoutParams.spanIndex
        } else {
            0
        }
        val spanSize = if (layoutParams is GridLayoutManager.LayoutParams) {
            layoutParams.spanSize
        } else {
            1
        }
        // Example: spanCount 3, spanIndex 1, spanSize 2 gives 1 + 2 == 3, so the cell is at the
        // end. A null or non-grid layout manager gives 1.
        return spanIndex + spanSize == parent.layoutManager.let {
            if (it is GridLayoutManager) {
                it.spanCount
            } else {
                1
            }
        }
    }
}
