/*
 * Records that a MAX rewarded ad finished loading, logging the tracking id and the loaded ad's
 * format, unit id and network name to Firebase.
 */
package app.tracker.max

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.applovin.mediation.MaxAd
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * Only trackingId is public; the ad stays private and is read only to build the event parameters.
 */
data class MaxRewardedAdLoaded(
    val trackingId: String,
    private val ad: MaxAd?,
) : MaxEventParams, TrackingEvent, FirebaseTrackable {
    override fun track() = super<TrackingEvent>.track()

    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(AnalyticsEvent.MAX_REWARDED_AD_LOADED.key, bundleOf(ParamKey.TRACKING_ID.key to trackingId, *adParams(ad)))
    }
}
