/*
 * Reports to Firebase Analytics that a rewarded ad granted its reward, sending the tracking id,
 * the ad's parameters and the reward's parameters in one bundle.
 */
package app.tracker.max

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class RewardedUserRewardedEvent(
    val trackingId: String,
    private val ad: MaxAd?,
    private val reward: MaxReward,
) : MaxEventParams, TrackingEvent, FirebaseTrackable {
    /**
     * Passes track on to TrackingEvent's implementation rather than to any other supertype's.
     */
    override fun track() = super<TrackingEvent>.track()

    /**
     * putAll runs after the bundle is built, so a reward key equal to an ad key would replace the
     * ad's value.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        // The reward's label and amount follow the ad params.
        instance.logEvent(AnalyticsEvent.MAX_REWARDED_AD_USER_REWARDED.key, bundleOf(ParamKey.TRACKING_ID.key to trackingId, *adParams(ad)).apply { putAll(reward.rewardParams()) })
    }
}
