/*
 * Reports a banner ad that finished loading to Firebase Analytics. The event carries the tracking
 * id, followed by the pairs adEventParams builds from the ad, which may be null.
 */
package app.tracker.applovin

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.applovin.mediation.MaxAd
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class AdViewLoadedEvent(
    val trackingId: String,
    private val ad: MaxAd?
) : AdEventParams, TrackingEvent, FirebaseTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // The spread operator unpacks the array of pairs into bundleOf's arguments.
        instance.logEvent(
            AnalyticsEvent.MAX_BANNER_AD_LOADED.key,
            bundleOf(
                ParamKey.TRACKING_ID.key to trackingId,
                *adEventParams(ad)
            )
        )
    }
}
