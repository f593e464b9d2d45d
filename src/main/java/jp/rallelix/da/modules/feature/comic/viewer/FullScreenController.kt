/*
 * Hides or shows an activity window's status and navigation bars together, holding the activity
 * only through a weak reference so this controller does not keep it alive.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import android.app.Activity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.lang.ref.WeakReference

open class FullScreenController(
  activity: Activity
) {
  private val activityRef: WeakReference<Activity> = WeakReference(activity)

  fun setFullScreen(toFullScreen: Boolean) {
    // Throws if the activity has already been collected.
    val activity = requireNotNull(activityRef.get())
    with(activity.window) {
      val insetTypes = WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
      WindowInsetsControllerCompat(this, decorView).apply {
        if (toFullScreen) hide(insetTypes) else show(insetTypes)
      }
    }
  }
}
