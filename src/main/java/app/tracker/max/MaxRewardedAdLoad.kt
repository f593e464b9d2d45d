/*
 * Records a request to load a MAX rewarded ad, logging only the tracking id and the ad unit id to
 * Firebase.
 */
package app.tracker.max

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class MaxRewardedAdLoad(
    val trackingId: String,
    private val adUnitId: String,
) : MaxEventParams, TrackingEvent, FirebaseTrackable {
    override fun track() = super<TrackingEvent>.track()

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // No MaxAd is held here, so adParams is not used and the unit id is written directly.
        instance.logEvent(AnalyticsEvent.MAX_REWARDED_AD_LOAD.key, bundleOf(ParamKey.TRACKING_ID.key to trackingId, ParamKey.AD_UNIT_ID.key to adUnitId))
    }
}
