/*
 * Tracking event that keeps a ComicTag and, given a FirebaseAnalytics instance, logs
 * DISCOVERY_ALL_GENRE_TAP_GENRE by its key string with the tag id and name as parameters.
 */
package app.tracking.discovery

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import app.tracker.TrackingEvent

data class TapGenreListTagGenre(private val comicTag: ComicTag) : TrackingEvent,
    FirebaseTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        // The parameter keys match those of the emotion and situation tag events, so only the
        // event name tells them apart.
        instance.logEvent(AnalyticsEvent.DISCOVERY_ALL_GENRE_TAP_GENRE.key, bundleOf(
            ParamKey.TAG_ID.key to comicTag.id,
            ParamKey.TAG_NAME.key to comicTag.name
        ))
    }
}
