/*
 * Logs one parameterless analytics event to Firebase for the gift box's receive-all action; a
 * single object suffices because the event carries no data, so it sends an empty bundle.
 */
package app.tracking.events

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import app.tracker.TrackingEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable

object GiftboxTapReceiveAll : TrackingEvent, FirebaseTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.GIFTBOX_TAP_RECEIVE_ALL.key,
            bundleOf()
        )
    }
}
