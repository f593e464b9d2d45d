/*
 * Adds vertical gaps and painted separators to the author list, chosen by the item each row holds.
 * getItemOffsets reserves space above section headers and above a comic or product row that
 * directly follows a row of the same kind. onDraw fills that same space with the divider colour by
 * the same rules, so the painted rectangles match the reserved gaps. Neighbours are found by child
 * index among the attached views.
 */
package jp.rallelix.da.modules.feature.author

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.author.ui.AuthorHeaderItem
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.author.item.AuthorComicItem
import jp.rallelix.da.modules.feature.author.item.AuthorProductItem

class AuthorItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Dimensions are resolved to pixels once, at construction, from the given context.
     */
    private val headerTopMargin = context.resources.getDimensionPixelOffset(R.dimen.author_header_margin)
    private val dividerHeight = context.resources.getDimensionPixelOffset(R.dimen.divider_height)
    private val dividerLeftMarginGeneral = context.resources.getDimensionPixelOffset(R.dimen.divider_margin_start_general)
    private val dividerLeftMarginProduct = context.resources.getDimensionPixelOffset(R.dimen.divider_margin_start_product)
    private val dividerColor = ContextCompat.getColor(context, R.color.divider)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view holder that is not a GroupieViewHolder gives a null item, so that row gets no
        // offset.
        val item = (parent.findContainingViewHolder(view) as? GroupieViewHolder)?.item
        when {
            item is AuthorHeaderItem -> outRect.set(0, headerTopMargin, 0, 0)
            // A comic row gets a top gap only when the attached child before it is also a comic,
            // so the first comic under a header relies on the header's gap.
            item is AuthorComicItem && getPreviousItem(parent, parent.indexOfChild(view)) is AuthorComicItem -> {
                outRect.set(0, dividerHeight, 0, 0)
            }
            item is AuthorProductItem && getPreviousItem(parent, parent.indexOfChild(view)) is AuthorProductItem -> {
                outRect.set(0, dividerHeight, 0, 0)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val item = (parent.findContainingViewHolder(child) as? GroupieViewHolder)?.item
            when {
                // The header's whole top margin is painted at full width, so the header gap
                // appears as a coloured band rather than empty space.
                item is AuthorHeaderItem -> drawDivider(c, parent, child, headerTopMargin, 0)
                item is AuthorComicItem && getPreviousItem(parent, i) is AuthorComicItem -> {
                    drawDivider(c, parent, child, dividerHeight, dividerLeftMarginGeneral)
                }
                item is AuthorProductItem && getPreviousItem(parent, i) is AuthorProductItem -> {
                    drawDivider(c, parent, child, dividerHeight, dividerLeftMarginProduct)
                }
            }
        }
        super.onDraw(c, parent, state)
    }

    private fun drawDivider(
        canvas: Canvas,
        parent: RecyclerView,
        child: View,
        height: Int,
        leftMargin: Int
    ) {
        // The rectangle spans from child.top - height to child.top, exactly the offset reserved in
        // getItemOffsets; e.g. child.top 300 and height 2 fill y 298 to 300, starting leftMargin
        // pixels in from the list's left edge.
        val left = parent.left.toFloat() + leftMargin
        val top = (child.top - height).toFloat()
        val right = parent.right.toFloat()
        val bottom = child.top.toFloat()
        val paint = Paint().also { it.color = dividerColor }
        canvas.drawRect(left, top, right, bottom, paint)
    }

    /**
     * Uses the child's index among attached views, not its adapter position; index 0 or a missing
     * child yields null, so the topmost attached row gets no gap or divider even if an item of the
     * same kind sits above it off screen.
     */
    private fun getPreviousItem(parent: RecyclerView, position: Int): Item<*>? {
        if (position - 1 < 0) return null
        val before = parent.getChildAt(position - 1) ?: return null
        val beforeViewHolder = parent.findContainingViewHolder(before)
        return (beforeViewHolder as? GroupieViewHolder)?.item
    }
}
