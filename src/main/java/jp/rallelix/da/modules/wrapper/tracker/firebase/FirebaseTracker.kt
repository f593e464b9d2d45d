/*
 * Routes analytics through Firebase: setup makes the device id the user id, and track lets each
 * event write itself to the shared instance.
 */
package jp.rallelix.da.modules.wrapper.tracker.firebase

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import app.extensions.getDeviceId as deviceId
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object FirebaseTracker : KoinComponent {
    private const val TAG = "FirebaseTracker"
    /**
     * Resolved lazily from Koin on first use, so Koin must be started before setup or track is
     * called.
     */
    private val application: Application by inject()

    private fun getInstance(): FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    fun setup() {
        Timber.tag(TAG).d("setup")
        getInstance().setUserId(application.deviceId())
    }

    fun track(event: FirebaseTrackable) {
        Timber.tag(TAG).d("track: $event")
        event.trackFirebase(getInstance())
    }
}
