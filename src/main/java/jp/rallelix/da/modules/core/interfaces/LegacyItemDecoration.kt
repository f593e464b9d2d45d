/*
 * Hands spacing and drawing to the Groupie items themselves. Offsets come from an item that
 * implements GridItemOffsets, and drawing from one that implements ItemDrawable. Items without
 * these, or views not held by a GroupieViewHolder, are left unchanged.
 */
package jp.rallelix.da.modules.core.interfaces

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 1)
@Deprecated("Use GroupieItemDecoration class instead.")
class LegacyItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.findContainingViewHolder(view) as? com.xwray.groupie.GroupieViewHolder
        // A view whose holder is missing or not a GroupieViewHolder is skipped, and outRect keeps
        // the values passed in.
        val item = viewHolder?.item ?: return

        (item as? GridItemOffsets)?.getItemOffsets(outRect, view, parent)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            val viewHolder = parent.findContainingViewHolder(childView) as? com.xwray.groupie.GroupieViewHolder
            // A null item falls through the safe cast below, so nothing is drawn for that child.
            val item = viewHolder?.item

            (item as? ItemDrawable)?.onDraw(c, parent, childView)
        }
    }
}
