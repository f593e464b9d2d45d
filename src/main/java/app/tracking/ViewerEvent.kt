/*
 * Models viewer interactions as a sealed hierarchy. Its one case, ViewerNextEvent, logs the viewer
 * overscrolled-next event to Firebase Analytics with the comic and episode ids and titles.
 */
package app.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * Unlike the other tracking types here, this sealed class does not implement TrackingEvent. Only
 * its subclass is FirebaseTrackable.
 */
sealed class ViewerEvent {
    data class ViewerNextEvent(
        val comicId: String,
        val comicTitle: String,
        val episodeId: String,
        val episodeTitle: String
    ) : ViewerEvent(), FirebaseTrackable {

        override fun toString(): String =
            "ViewerNext(comicId=$comicId, comicTitle=$comicTitle, episodeId=$episodeId, episodeTitle=$episodeTitle)"

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_OVERSCROLLED_NEXT.key,
                bundleOf(
                    // パラメーター
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle
                )
            )
        }
    }
}
