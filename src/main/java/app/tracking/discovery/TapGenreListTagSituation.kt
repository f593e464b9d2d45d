/*
 * Tracking event that keeps a ComicTag and, given a FirebaseAnalytics instance, logs
 * DISCOVERY_ALL_SITUATION_TAP_TAG by its key string with the tag id and name as parameters.
 */
package app.tracking.discovery

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import app.tracker.TrackingEvent

data class TapGenreListTagSituation(private val comicTag: ComicTag) : TrackingEvent,
    FirebaseTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        // As with the other tag events, the Bundle carries just TAG_ID and TAG_NAME taken from the
        // stored tag.
        instance.logEvent(AnalyticsEvent.DISCOVERY_ALL_SITUATION_TAP_TAG.key, bundleOf(
            ParamKey.TAG_ID.key to comicTag.id,
            ParamKey.TAG_NAME.key to comicTag.name
        ))
    }
}
