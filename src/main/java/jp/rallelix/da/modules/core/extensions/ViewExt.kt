/*
 * Small View helpers switch visibility, clip the view to a circle, adjust margins, toggle
 * focusability and show or hide the soft keyboard. The visibility and outline helpers return the
 * view for chaining.
 */
package jp.rallelix.da.modules.core.extensions

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager

fun View.toVisible() : View {
  visibility = View.VISIBLE
  return this
}

fun View.toInvisible() : View {
  visibility = View.INVISIBLE
  return this
}

fun View.toGone() : View {
  visibility = View.GONE
  return this
}

fun View.setVisible(visible: Boolean) : View {
  // false hides the view with GONE, which removes it from layout, while setVisibleOrInVisible uses
  // INVISIBLE, which keeps its space.
  return if (visible) toVisible() else toGone()
}

fun View.setVisibleOrInVisible(visible: Boolean) : View {
  return if (visible) toVisible() else toInvisible()
}

fun View.setCircleOutline(clipToOutline: Boolean) : View {
  this.clipToOutline = clipToOutline
  outlineProvider = object: ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
      // The oval fills the view's current bounds, so a square view gets a circle; clipToOutline
      // decides whether content is clipped to it.
      view?.run { outline?.setOval(0, 0, width, height) }
    }
  }
  return this
}

/**
 * Each omitted side defaults to its current margin, so updateMargin(top = 8) changes only the top.
 * The cast throws if layoutParams are not MarginLayoutParams, and reassigning them makes the view
 * lay out again.
 */
fun View.updateMargin(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) {
  (layoutParams as ViewGroup.MarginLayoutParams).run { setMargins(left, top, right, bottom); layoutParams = this }
}

fun View.removeFocus() {
  // Turning focusability off makes a focused view give up focus; both focus flags are then
  // switched back on through updateFocusable.
  isFocusable = false
  updateFocusable(true)
}

fun View.updateFocusable(focusable: Boolean) {
  isFocusableInTouchMode = focusable
  isFocusable = focusable
}

fun View.showKeyboard(flags: Int = 0) {
  val inputMethodManager =
      context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  inputMethodManager.showSoftInput(this, flags)
}

fun View.hideKeyboard(flags: Int = 0) {
  val inputMethodManager =
      context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  // Hiding needs only the window token, so any view attached to the window can close the keyboard;
  // showSoftInput instead targets this view.
  inputMethodManager.hideSoftInputFromWindow(windowToken, flags)
}
