/*
 * Gives every list item a gap above it and paints a divider there, as a mixin for decorations.
 * getItemOffsets reserves the gap, and onDraw fills the same strip with the divider color. Both
 * methods read divider_height, so the painted strip stays the same size as the reserved gap.
 */
package jp.rallelix.da.modules.feature.home

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.rallelix.da.modules.core.interfaces.GridItemOffsets
import jp.rallelix.da.modules.core.interfaces.ItemDrawable
import jp.rallelix.da.modules.core.resources.R

interface DecorationDividerGeneral : GridItemOffsets, ItemDrawable {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) =
        outRect.set(0, parent.context.resources.getDimensionPixelSize(R.dimen.divider_height), 0, 0)

    override fun onDraw(c: Canvas, parent: RecyclerView, view: View) {
        val height = parent.context.resources.getDimensionPixelSize(R.dimen.divider_height)
        val color = ContextCompat.getColor(parent.context, R.color.divider)
        // The strip ends at view.top. With a height of 2px and a top of 100, it covers 98 to 100,
        // from parent.left to parent.right.
        val rect = Rect(parent.left, view.top - height, parent.right, view.top)
        val paint = Paint()
        paint.color = color
        c.drawRect(rect, paint)
    }
}
