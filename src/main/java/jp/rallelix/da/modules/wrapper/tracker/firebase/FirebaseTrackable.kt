/*
 * Tracking event that records itself through a given FirebaseAnalytics instance.
 */
package jp.rallelix.da.modules.wrapper.tracker.firebase

import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics

interface FirebaseTrackable : TrackingEvent {
    fun trackFirebase(instance: FirebaseAnalytics)
}
