/*
 * Records that a MAX rewarded ad failed to display, logging the tracking id, the ad details and
 * the error code and message in one Firebase event.
 */
package app.tracker.max

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class MaxRewardedAdDisplayFailed(
    val trackingId: String,
    private val ad: MaxAd?,
    private val error: MaxError?,
) : MaxEventParams, TrackingEvent, FirebaseTrackable {
    override fun track() = super<TrackingEvent>.track()

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // Either ad or error may be null; the matching keys are then put with null values rather
        // than dropped.
        instance.logEvent(AnalyticsEvent.MAX_REWARDED_AD_DISPLAY_FAILED.key, bundleOf(ParamKey.TRACKING_ID.key to trackingId, *adParams(ad), *errorParams(error)))
    }
}
