/*
 * Holds one process-wide CompositeTracker, and calls made before setup are silently dropped.
 */
package app.tracker

import android.app.Activity

object TrackerRegistry {

    private var tracker: CompositeTracker? = null

    fun setToken(token: String?) {
        tracker?.setReproToken(token)
    }

    /**
     * Only the first tracker is kept; later calls ignore their argument but rerun setup on the
     * stored one.
     */
    fun setup(tracker: CompositeTracker) {
        if (TrackerRegistry.tracker == null) {
            TrackerRegistry.tracker = tracker
        }
        this.tracker?.setup()
    }

    fun trackActivity(activity: Activity) {
        tracker?.trackActivity(activity)
    }

    fun track(event: TrackingEvent) {
        tracker?.track(event)
    }
}
