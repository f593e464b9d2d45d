/*
 * Describes an ad impression in the viewer as an immutable data object and, once trackFirebase is
 * given a FirebaseAnalytics instance, logs it as one event carrying the comic and episode identity
 * plus the ad's sequence number.
 */
package app.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class Advertisement(
    private val comicId: String,
    private val comicTitle: String,
    private val episodeId: String,
    private val episodeTitle: String,
    private val advertisementSequence: Int
) : ViewerImpression(), FirebaseTrackable {

    /**
     * The sequence goes into the bundle as an Int, while the other four values go in as strings.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.VIEWER_IMPRESSION_ADVERTISEMENT.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.EPISODE_ID.key to episodeId,
                ParamKey.EPISODE_TITLE.key to episodeTitle,
                ParamKey.ADVERTISEMENT_SEQUENCE.key to advertisementSequence,
            )
        )
    }
}
