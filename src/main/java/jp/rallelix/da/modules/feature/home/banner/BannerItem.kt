/*
 * Base Groupie item that auto-advances a ViewPager2. bind registers a page callback, restores the
 * last page without animation and starts the scroller. Selecting a page records it and restarts
 * the scroller, dragging stops it, and unbind stops it and drops the callback.
 */
package jp.rallelix.da.modules.feature.home.banner

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import timber.log.Timber

abstract class BannerItem<T : GroupieViewHolder> : Item<T>() {
  private var lastPosition: Int = 0
  /**
   * Lazy, so the abstract delayMills is read only after subclasses have initialised it.
   */
  private val scroller: AutoScroller by lazy {
    AutoScroller(delayMills)
  }
  private val callback = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      Timber.d(position.toString())
      lastPosition = position
      scroller.start()
    }

    override fun onPageScrollStateChanged(state: Int) {
      if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
        scroller.stop()
      }
    }
  }

  @CallSuper
  override fun bind(viewHolder: T, position: Int) {
    val viewPager2 = getViewPager2(viewHolder).apply {
      registerOnPageChangeCallback(callback)
      setCurrentItem(lastPosition, false)
    }
    // With contentsSize 3 and lastPosition 2, the next index 3 is not below 3, so the pager wraps
    // to 0; nothing moves unless the lifecycle owner is RESUMED.
    scroller.setListener {
      if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
        // advance to the next page, wrapping around to the first one
        viewPager2.setCurrentItem(
          (lastPosition + 1).takeIf { it < contentsSize } ?: 0
        )
      }
    }
    scroller.start()
  }

  @CallSuper
  override fun unbind(holder: T) {
    scroller.stop()
    getViewPager2(holder).unregisterOnPageChangeCallback(callback)
    super.unbind(holder)
  }


  abstract fun getViewPager2(viewHolder: T): ViewPager2

  abstract val lifecycleOwner: LifecycleOwner

  abstract val contentsSize: Int

  abstract val delayMills: Long
}
