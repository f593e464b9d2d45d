/*
 * Chainable extensions set a RecyclerView's layout manager, animator, adapter, decorations and
 * focus, and each returns the same RecyclerView so calls can be strung together. Other helpers
 * read visible positions through a LinearLayoutManager and find neighbouring Groupie items among
 * the attached child views. The rest derive a scroll percentage and a view elevation from the
 * vertical scroll state.
 */
package jp.rallelix.da.modules.core.extensions

import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import kotlin.math.floor

fun RecyclerView.setAnimator(animator: RecyclerView.ItemAnimator?) : RecyclerView {
  itemAnimator = animator
  return this
}

fun RecyclerView.setLayout(manager: RecyclerView.LayoutManager) : RecyclerView {
  layoutManager = manager
  return this
}

fun RecyclerView.setVertical(reverse: Boolean = false) : RecyclerView {
  layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverse)
  return this
}

fun RecyclerView.setHorizontal(reverse: Boolean = false) : RecyclerView {
  layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, reverse)
  return this
}

fun RecyclerView.setGridLayout(spanCount: Int, span: GridLayoutManager.SpanSizeLookup? = null) : RecyclerView {
  layoutManager = GridLayoutManager(context, spanCount).also {
    // The lookup is set only when one is given; otherwise the grid keeps its default, where every
    // item spans one column.
    span?.let { span -> it.spanSizeLookup = span }
  }
  return this
}

fun GridLayoutManager.LayoutParams.isStart(): Boolean {
  return spanIndex == 0
}

fun GridLayoutManager.LayoutParams.isEnd(parent: RecyclerView): Boolean {
  // Without a GridLayoutManager the span count falls back to 1. An item ends its row when its span
  // reaches the last column: with 3 columns, spanIndex 1 and spanSize 2 give 3, so the result is
  // true.
  val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
  return (spanIndex + spanSize) == spanCount
}

fun RecyclerView.updateAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) : RecyclerView {
  // Passing false keeps the attached views for the new adapter to reuse rather than removing and
  // recycling them first.
  swapAdapter(adapter, false)
  return this
}

fun RecyclerView.addDecoration(item: RecyclerView.ItemDecoration) : RecyclerView {
  addItemDecoration(item)
  return this
}

fun RecyclerView.lastVisiblePosition() : Int {
  val lm = (layoutManager as? LinearLayoutManager)
  // Returns -1 when the layout manager is not a LinearLayoutManager; GridLayoutManager extends it,
  // so grids are covered.
  return lm?.findLastVisibleItemPosition() ?: -1
}

fun RecyclerView.firstVisiblePosition() : Int {
  val lm = (layoutManager as? LinearLayoutManager)
  return lm?.findFirstVisibleItemPosition() ?: -1
}

fun RecyclerView.firstVisibleIsLast(before: Int = 0) : Boolean {
  val lm = (layoutManager as? LinearLayoutManager)
  return lm?.run {
    // before widens the end zone: with 10 items and before 2 the threshold is 7, so a first
    // visible position of 7 or more counts as the end. Without a LinearLayoutManager the result is
    // false.
    findFirstVisibleItemPosition() >= itemCount - 1 - before
  } ?: false
}

fun RecyclerView.lastVisibleIsLast(before: Int = 0) : Boolean {
  val lm = (layoutManager as? LinearLayoutManager)
  return lm?.run {
    // Uses the same threshold as firstVisibleIsLast, but tests the last visible position.
    findLastVisibleItemPosition() >= itemCount - 1 - before
  } ?: false
}

fun RecyclerView.getNextViewHolder(position: Int) : RecyclerView.ViewHolder? {
  if (position < 0) return null
  // position is an index among the currently attached child views, not an adapter position. When
  // position+1 equals childCount, getChildAt gives null and the let passes that null through.
  if (!(position+1 <= childCount)) return null
  return getChildAt(position+1)?.let { findContainingViewHolder(it) }
}

fun RecyclerView.getPreviousViewHolder(position: Int) : RecyclerView.ViewHolder? {
  // Child index 0 has no predecessor, so any position below 1 gives null.
  if (position-1 < 0) return null
  return getChildAt(position-1)?.let { findContainingViewHolder(it) }
}

fun RecyclerView.getPreviousItem(position: Int) : Item<out GroupieViewHolder>? {
  // Gives null unless the containing holder is a GroupieViewHolder.
  return getPreviousViewHolder(position)?.let{ (it as? GroupieViewHolder)?.item }
}

fun RecyclerView.getNextItem(position: Int) : Item<out GroupieViewHolder>? {
  if (position+1 >= childCount) return null
  return getChildAt(position+1)?.let{ (findContainingViewHolder(it) as? GroupieViewHolder)?.item }
}

fun RecyclerView.updateFocusable(focusable: Boolean) : RecyclerView {
  isFocusable = focusable
  return this
}

// Vertical scroll position as a percentage of the scrollable distance
val RecyclerView.scrollPercentage : Float
  get() {
    val offset = computeVerticalScrollOffset()
    val extent = computeVerticalScrollExtent()
    // The denominator is the distance that can be scrolled beyond one screen: offset 300, extent
    // 500 and range 1100 give floor(300*100/600) = 50.
    return floor(offset * 100f / (computeVerticalScrollRange() - extent))
  }

fun RecyclerView.setOverScrollNeverMode() : RecyclerView {
  overScrollMode = View.OVER_SCROLL_NEVER
  return this
}

fun RecyclerView.setScrollElevation(view: View, @DimenRes dimenWhenScrolled: Int, @DimenRes dimenAtTop: Int) : RecyclerView {
  addOnScrollListener(object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      val dimen = when {
        // canScrollVertically(-1) is true while the list can still scroll up, that is, whenever it
        // is not at the top.
        canScrollVertically(-1) -> dimenWhenScrolled
        else -> dimenAtTop
      }
      // Elevation changes only inside onScrolled, and each call to this function adds another
      // listener.
      view.elevation = context.resources.getDimensionPixelSize(dimen).toFloat()
    }
  })
  return this
}
