/*
 * Logs a MAX banner ad that failed to display as a Firebase Analytics event, combining the
 * tracking id, the ad's format, unit id and network name, and the error's code and message.
 */
package app.tracker.applovin

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class MaxBannerAdDisplayFailed(
    val trackingId: String,
    private val ad: MaxAd?,
    private val error: MaxError?
) : AdEventParams, TrackingEvent, FirebaseTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // Both spreads add their keys even when ad or error is null, so the event always has the
        // same key set.
        instance.logEvent(
            AnalyticsEvent.MAX_BANNER_AD_DISPLAY_FAILED.key,
            bundleOf(
                ParamKey.TRACKING_ID.key to trackingId,
                *adEventParams(ad),
                *errorEventParams(error)
            )
        )
    }
}
