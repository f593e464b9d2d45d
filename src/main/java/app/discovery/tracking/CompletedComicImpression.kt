/*
 * Logs one completed-comic impression on the discovery screen to Firebase Analytics: trackFirebase
 * puts the comic ID, title and sequence into a Bundle and sends it under that event's key.
 */
package app.discovery.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class CompletedComicImpression(val comicId: String, val comicTitle: String, val comicSequence: Int) : TrackingEvent, FirebaseTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(AnalyticsEvent.DISCOVERY_IMPRESSION_COMPLETED_COMIC.key, bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.COMIC_SEQUENCE.key to comicSequence
        ))
    }

    /**
     * The log label, ImpressionDiscoveryCompletedComic, differs from the class name, so logs must
     * be searched by this text rather than by the class name.
     */
    override fun toString(): String =
        "ImpressionDiscoveryCompletedComic(comicId=$comicId, comicTitle=$comicTitle, comicSequence=$comicSequence)"
}
