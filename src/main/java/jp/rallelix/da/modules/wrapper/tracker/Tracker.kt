/*
 * Routes analytics events to Repro, Firebase and AppsFlyer behind one object: setup initialises
 * all three, and track logs each event and forwards it by type.
 */
package jp.rallelix.da.modules.wrapper.tracker

import android.app.Activity
import appsflyer.AppsflyerEvent
import appsflyer.AppsflyerTracker
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repro.ReproEvent
import repro.ReproTracker
import timber.log.Timber

/**
 *
 * 計測を行うTrackerクラス
 *
 * dependency injection
 *     - [ReproTracker]
 *     - [AppsflyerTracker]
 */
object Tracker : KoinComponent {

    /**
     * Koin resolves these lazily on first use, so a module providing them must be loaded before
     * any call here.
     */
    private val reproTracker: ReproTracker by inject()
    private val appsflyerTracker: AppsflyerTracker by inject()

    fun setup() {
        reproTracker.setup()
        FirebaseTracker.setup()
        appsflyerTracker.setup()
    }
    fun showInAppMessage(activity: Activity) {
        reproTracker.showInAppMessage(activity)
    }

    fun setNotificationToken(token: String?) {
        reproTracker.setNotificationToken(token)
    }

    fun track(event: TrackerEvent) {
        Timber.tag("Tracker").d(event.toString())
        // The checks are independent rather than else-if, so an event implementing several
        // interfaces reaches several backends, and one implementing none is only logged.
        if(event is ReproEvent) {
            reproTracker.track(event)
        }
        if (event is FirebaseEvent) {
            FirebaseTracker.track(event)
        }
        if (event is AppsflyerEvent) {
            appsflyerTracker.track(event)
        }
    }

}
