/*
 * Logs a collapse of a MAX banner ad as a Firebase Analytics event, carrying the caller's tracking
 * id plus the ad's format, unit id and network name.
 */
package app.tracker.applovin

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.applovin.mediation.MaxAd
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class MaxBannerAdCollapsed(
    val trackingId: String,
    private val ad: MaxAd?
) : AdEventParams, TrackingEvent, FirebaseTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // The ad pairs come from AdEventParams, so every banner event shares the same ad keys.
        instance.logEvent(
            AnalyticsEvent.MAX_BANNER_AD_COLLAPSED.key,
            bundleOf(
                ParamKey.TRACKING_ID.key to trackingId,
                *adEventParams(ad)
            )
        )
    }
}
