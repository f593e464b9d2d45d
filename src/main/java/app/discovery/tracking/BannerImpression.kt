/*
 * Logs one discovery banner impression to Firebase Analytics: trackFirebase builds a Bundle from
 * the three fields, keyed by the shared ParamKey constants, and sends it under the banner
 * impression event key.
 */
package app.discovery.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class BannerImpression(val bannerId: String, val bannerUrl: String?, val bannerSequence: Int) : TrackingEvent, FirebaseTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        // A null bannerUrl goes into the Bundle as a null string entry rather than as an omitted
        // key, and bannerSequence goes in as an int.
        instance.logEvent(AnalyticsEvent.DISCOVERY_IMPRESSION_BANNER.key, bundleOf(
                ParamKey.BANNER_ID.key to bannerId,
                ParamKey.BANNER_URL.key to bannerUrl,
                ParamKey.BANNER_SEQUENCE.key to bannerSequence
        ))
    }

    override fun toString(): String =
        "ImpressionDiscoveryBanner(bannerId=$bannerId, bannerUrl=$bannerUrl, bannerSequence=$bannerSequence)"
}
