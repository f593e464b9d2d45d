/*
 * Reports a banner ad that failed to load to Firebase Analytics. The event carries the tracking
 * id, the requested ad unit id and the pairs that errorEventParams builds from the error.
 */
package app.tracker.applovin

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.applovin.mediation.MaxError
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class AdViewLoadFailedEvent(
    val trackingId: String,
    private val adUnitId: String?,
    private val error: MaxError?
) : AdEventParams, TrackingEvent, FirebaseTrackable {

    /**
     * No ad was loaded, so the unit id is sent directly, followed by the error code and message.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        // bundleOf stores a null unit id as a null value rather than dropping the key; the spread
        // then adds the error's pairs after it.
        instance.logEvent(
            AnalyticsEvent.MAX_BANNER_AD_LOAD_FAILED.key,
            bundleOf(
                ParamKey.TRACKING_ID.key to trackingId,
                ParamKey.AD_UNIT_ID.key to adUnitId,
                *errorEventParams(error)
            )
        )
    }
}
