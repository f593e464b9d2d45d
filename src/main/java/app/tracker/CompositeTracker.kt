/*
 * Fans tracking calls out to Repro, Firebase and AppsFlyer. setup initialises all three backends,
 * and each event is routed by the marker interfaces it implements.
 */
package app.tracker

import android.app.Activity
import app.repro.ReproApi
import app.repro.ReproTrackable
import app.tracker.appsflyer.AppsFlyerTrackingEvent
import app.tracker.appsflyer.AttributionTracker
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTracker
import timber.log.Timber

/**
 * Tracker ごとの初期化とイベントを適切に呼び出す Composite Tracker
 */
class CompositeTracker(
    private val reproTracker: ReproApi,
    private val appsFlyerTracker: AttributionTracker,
) {
    fun setReproToken(token: String?) = reproTracker.setPushToken(token)

    fun setup() {
        reproTracker.setup()
        FirebaseTracker.setup()
        appsFlyerTracker.setup()
    }

    fun trackActivity(activity: Activity) {
        reproTracker.enableInAppMessages(activity)
    }

    /**
     * The checks are separate ifs, so an event implementing several marker interfaces goes to each
     * matching backend, and one implementing none is only logged.
     */
    fun track(event: TrackingEvent) {
        Timber.tag("Tracker").d(event.toString())
        if (event is ReproTrackable) {
            reproTracker.track(event)
        }
        if (event is FirebaseTrackable) {
            FirebaseTracker.track(event)
        }
        if (event is AppsFlyerTrackingEvent) {
            appsFlyerTracker.track(event)
        }
    }
}
