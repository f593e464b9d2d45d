/*
 * Logs one mostly-search comic impression on the discovery screen to Firebase Analytics:
 * trackFirebase puts the comic ID, title and sequence into a Bundle and logs it under that event's
 * key.
 */
package app.discovery.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class MostlySearchComicImpression(val comicId: String, val comicTitle: String, val comicSequence: Int) : TrackingEvent, FirebaseTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        // comicSequence goes into the Bundle as an int value, so readers of the event get a
        // number, not a string.
        instance.logEvent(AnalyticsEvent.DISCOVERY_IMPRESSION_MOSTLY_SEARCH_COMIC.key, bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.COMIC_SEQUENCE.key to comicSequence
        ))
    }

    override fun toString(): String =
        "ImpressionDiscoveryMostlySearchComic(comicId=$comicId, comicTitle=$comicTitle, comicSequence=$comicSequence)"
}
