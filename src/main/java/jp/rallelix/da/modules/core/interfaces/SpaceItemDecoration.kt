package jp.rallelix.da.modules.core.interfaces

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid: a full gap at the list's edges and above the first row, half a gap on each
 * side between two cells, and a full one under every cell.
 */
class SpaceItemDecoration : RecyclerView.ItemDecoration(), GridItemOffsets {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        getItemOffsets(outRect, view, parent)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val space = (8 * view.resources.displayMetrics.density).toInt()
        outRect.set(
            if (isStart(view)) space else space / 2,
            if (isTop(view, parent)) space else 0,
            if (isEnd(view, parent)) space else space / 2,
            space
        )
    }
}
