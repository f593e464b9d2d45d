// Stands in for the flexible-divider library's HorizontalDividerItemDecoration (com.yqritc:recyclerview-flexibledivider),
// which no registry serves: a line of a given colour under each row but the last (or under every row), its height and
// insets fixed or asked of a provider per row.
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
    private val sizes: FlexibleDividerDecoration.SizeProvider,
    color: Int,
    private val margins: MarginProvider,
    private val showLast: Boolean
) : FlexibleDividerDecoration() {

    /** Answers the insets of the divider under the row at [position]. */
    interface MarginProvider {
        fun dividerLeftMargin(position: Int, parent: RecyclerView?): Int
        fun dividerRightMargin(position: Int, parent: RecyclerView?): Int
    }

    private val paint = Paint().apply { this.color = color }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && position < (parent.adapter?.itemCount ?: 0) - (if (showLast) 0 else 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) sizes.dividerSize(parent.getChildAdapterPosition(view), parent) else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            val position = parent.getChildAdapterPosition(child)
            val top = child.bottom + child.translationY
            c.drawRect(
                (parent.paddingLeft + margins.dividerLeftMargin(position, parent)).toFloat(), top,
                (parent.width - parent.paddingRight - margins.dividerRightMargin(position, parent)).toFloat(),
                top + sizes.dividerSize(position, parent), paint
            )
        }
    }

    class Builder(private val context: Context) {
        private var size = 1
        /**
         * A colour left unset stays 0, which is fully transparent. The library instead draws the
         * theme's list divider when no colour or drawable is given.
         */
        private var color = 0
        private var marginLeft = 0
        private var marginRight = 0
        private var sizes: FlexibleDividerDecoration.SizeProvider? = null
        private var margins: MarginProvider? = null
        private var showLast = false

        fun sizeResId(@DimenRes id: Int) = apply { size = context.resources.getDimensionPixelSize(id) }

        fun sizeProvider(provider: FlexibleDividerDecoration.SizeProvider) = apply { sizes = provider }

        fun marginProvider(provider: MarginProvider) = apply { margins = provider }

        /** Draws a divider under the last row too. */
        fun showLastDivider() = apply { showLast = true }

        fun colorResId(@ColorRes id: Int) = apply { color = ContextCompat.getColor(context, id) }

        fun marginResId(@DimenRes leftId: Int, @DimenRes rightId: Int) = apply {
            marginLeft = context.resources.getDimensionPixelSize(leftId)
            marginRight = context.resources.getDimensionPixelSize(rightId)
        }

        fun build(): HorizontalDividerItemDecoration {
            val size = size
            val marginLeft = marginLeft
            val marginRight = marginRight
            return HorizontalDividerItemDecoration(
                sizes ?: object : FlexibleDividerDecoration.SizeProvider {
                    override fun dividerSize(position: Int, parent: RecyclerView?) = size
                },
                color,
                margins ?: object : MarginProvider {
                    override fun dividerLeftMargin(position: Int, parent: RecyclerView?) = marginLeft
                    override fun dividerRightMargin(position: Int, parent: RecyclerView?) = marginRight
                },
                showLast
            )
        }
    }
}
