/*
 * Records screen creation and resume events for activities that implement PalcyScreenTypeProvider.
 * On each resume it also watches a server health status code and dispatches maintenance or
 * server-error actions. The status watch is tied to a per-activity removal closure: checkHealth
 * stores the closure, and onActivityPaused runs and drops it, so the watch lasts from resume to
 * pause. Only FragmentActivity instances take part.
 */
package jp.rallelix.da.modules.core.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.tracking.ScreenCreatedEvent as ActivityCreatedTracker
import app.tracking.ScreenResumed as ActivityResumedTracker
import app.health.HealthViewModel
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.Dispatcher.dispatch
import jp.rallelix.da.modules.feature.forceupdate.ForceUpdateActivity
import jp.rallelix.da.modules.feature.maintenance.MaintenanceActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import app.repro.ReproApi as ReproTracker
import actions.MaintenanceActions
import navigation.ServerErrorActions

class ActivityLifecycleCallback(
    private val reproTracker: ReproTracker
) : Application.ActivityLifecycleCallbacks {

    /**
     * Holds one detach closure per activity that is being watched, present between resume and
     * pause. Keys are strong references, so an entry is cleared only by pause or by a later check
     * for the same activity.
     */
    private val healthCheckRemovals = HashMap<Activity, () -> Unit>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is FragmentActivity) return
        (activity as? PalcyScreenTypeProvider)?.let {
            Timber.tag("PalcyScreen").d("created: $activity")
            ActivityCreatedTracker(it).track()
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is FragmentActivity) return
        (activity as? PalcyScreenTypeProvider)?.let {
            Timber.tag("PalcyScreen").d("resumed: $activity")
            ActivityResumedTracker(it).track()
        }
        // This runs on every resume, so coming back from another screen or the background fetches
        // the status again.
        checkHealth(activity)
        reproTracker.updatePushPermission()
    }

    override fun onActivityPaused(activity: Activity) {
        // Removes all observers the activity registered on the status observable. remove returns
        // null when no check was started, for example for MainActivity, and then nothing is
        // invoked.
        healthCheckRemovals.remove(activity)?.invoke()
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun checkHealth(activity: FragmentActivity) {
        // Ignore home activity.
        if (activity is MainActivity) return
        // Ignore the activities that show the server state themselves.
        if (activity is MaintenanceActivity || activity is ForceUpdateActivity) return
        // The returned value is observed below, and its observers are removed later through the
        // activity key.
        val observer = activity.getViewModel<HealthViewModel>().fetchStatusCode()
        // Clears an earlier registration for the same activity first, so two resumes without a
        // pause do not leave two observers that dispatch twice.
        healthCheckRemovals.remove(activity)?.invoke()
        healthCheckRemovals[activity] = { observer.removeObservers(activity) }
        observer.observe(activity, Observer {
            // Any other code is ignored.
            when (it) {
                503 -> dispatch(MaintenanceActions.Companion.create(activity))
                412 -> dispatch(ServerErrorActions(activity))
            }
        })
    }
}
