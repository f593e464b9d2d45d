/*
 * Logs one mostly-search comic impression shown inside discovery search to Firebase Analytics:
 * trackFirebase builds a Bundle from the comic ID, title and sequence and logs it.
 */
package app.discovery.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class SearchMostlySearchComicImpression(val comicId: String, val comicTitle: String, val comicSequence: Int) : TrackingEvent, FirebaseTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        // It uses the same parameters as MostlySearchComicImpression but a separate event key, so
        // the two placements are counted apart.
        instance.logEvent(AnalyticsEvent.DISCOVERY_SEARCH_IMPRESSION_MOSTLY_SEARCH_COMIC.key, bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.COMIC_SEQUENCE.key to comicSequence
        ))
    }

    override fun toString(): String =
        "ImpressionDiscoverySearchMostlySearchComic(comicId=$comicId, comicTitle=$comicTitle, comicSequence=$comicSequence)"
}
