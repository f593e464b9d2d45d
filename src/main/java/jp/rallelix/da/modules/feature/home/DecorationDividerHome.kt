/*
 * Works like the general divider but uses home_divider_height. It skips any item for which isTop
 * returns true, so that item gets no gap and no strip above it.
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

interface DecorationDividerHome : GridItemOffsets, ItemDrawable {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        // Returning early leaves outRect unchanged by this method.
        if (isTop(view, parent)) return
        outRect.set(0, parent.context.resources.getDimensionPixelSize(R.dimen.home_divider_height), 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, view: View) {
        // Makes the same check as getItemOffsets, so no strip is painted where no gap was
        // reserved.
        if (isTop(view, parent)) return
        val height = parent.context.resources.getDimensionPixelSize(R.dimen.home_divider_height)
        val color = ContextCompat.getColor(parent.context, R.color.divider)
        // With a height of 4px and a top of 200, the strip spans 196 to 200, exactly filling the
        // reserved gap.
        val rect = Rect(parent.left, view.top - height, parent.right, view.top)
        val paint = Paint()
        paint.color = color
        c.drawRect(rect, paint)
    }
}
