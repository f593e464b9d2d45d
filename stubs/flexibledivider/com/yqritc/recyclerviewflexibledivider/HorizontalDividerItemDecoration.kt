// Stands in for the flexible-divider library's HorizontalDividerItemDecoration (com.yqritc:recyclerview-flexibledivider),
// which no registry serves: a line of a given colour and height under each row but the last, inset by given margins.
package com.yqritc.recyclerviewflexibledivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class HorizontalDividerItemDecoration private constructor(
    private val size: Int,
    color: Int,
    private val marginLeft: Int,
    private val marginRight: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && position < (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            val top = child.bottom + child.translationY
            c.drawRect(
                (parent.paddingLeft + marginLeft).toFloat(), top,
                (parent.width - parent.paddingRight - marginRight).toFloat(), top + size, paint
            )
        }
    }

    class Builder(private val context: Context) {
        private var size = 1
        private var color = 0
        private var marginLeft = 0
        private var marginRight = 0

        fun sizeResId(@DimenRes id: Int) = apply { size = context.resources.getDimensionPixelSize(id) }

        fun colorResId(@ColorRes id: Int) = apply { color = ContextCompat.getColor(context, id) }

        fun marginResId(@DimenRes leftId: Int, @DimenRes rightId: Int) = apply {
            marginLeft = context.resources.getDimensionPixelSize(leftId)
            marginRight = context.resources.getDimensionPixelSize(rightId)
        }

        fun build() = HorizontalDividerItemDecoration(size, color, marginLeft, marginRight)
    }
}
