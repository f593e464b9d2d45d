/*
 * Logs a tap on a mostly-search comic inside discovery search to Firebase Analytics, sending the
 * tapped comic's ID, title and sequence under the tap event key.
 */
package app.discovery.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class SearchMostlySearchComicTap(
        val comicId: String,
        val comicTitle: String,
        val comicSequence: Int
) : TrackingEvent, FirebaseTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(AnalyticsEvent.DISCOVERY_SEARCH_TAP_MOSTLY_SEARCH_COMIC.key, bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.COMIC_SEQUENCE.key to comicSequence
        ))
    }

    /**
     * The log label starts with Tap rather than Impression, which matches the tap event key used
     * in trackFirebase.
     */
    override fun toString(): String =
        "TapDiscoverySearchMostlySearchComic(comicId=$comicId, comicTitle=$comicTitle, comicSequence=$comicSequence)"
}
