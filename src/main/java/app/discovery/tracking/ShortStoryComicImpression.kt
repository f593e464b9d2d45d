/*
 * Logs one short-story comic impression on the discovery screen to Firebase Analytics:
 * trackFirebase packs the comic ID, title and sequence into a Bundle under that event's key.
 */
package app.discovery.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class ShortStoryComicImpression(val comicId: String, val comicTitle: String, val comicSequence: Int) : TrackingEvent, FirebaseTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(AnalyticsEvent.DISCOVERY_IMPRESSION_SHORT_STORY_COMIC.key, bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.COMIC_SEQUENCE.key to comicSequence
        ))
    }

    /**
     * The label ImpressionDiscoveryShortStoryComic is what appears in logs in place of the default
     * data class text.
     */
    override fun toString(): String =
        "ImpressionDiscoveryShortStoryComic(comicId=$comicId, comicTitle=$comicTitle, comicSequence=$comicSequence)"
}
