/*
 * Listens to activity lifecycle callbacks to report screen events for FragmentActivity instances
 * that implement PalcyScreenTypeProvider. Creation and resumption are each tracked as their own
 * event, and each resume also refreshes push permission state through the ReproApi. Only the
 * created and resumed callbacks act; the rest are empty.
 */
package jp.rallelix.da.modules.core.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import app.repro.ReproApi
import timber.log.Timber
import app.tracking.ScreenCreatedEvent
import app.tracking.ScreenResumed

class ActivityScreenTracker (private val reproTracker: ReproApi) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is FragmentActivity) return
        if (activity is PalcyScreenTypeProvider) {
            Timber.tag("PalcyScreen").d("created: $activity")
            ScreenCreatedEvent(activity).track()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is FragmentActivity) return
        if (activity is PalcyScreenTypeProvider) {
            Timber.tag("PalcyScreen").d("resumed: $activity")
            ScreenResumed(activity).track()
        }
        // Runs for every resumed FragmentActivity, including ones that are not screen-type
        // providers. Plain Activities return earlier and skip it.
        reproTracker.updatePushPermission()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
