/*
 * Groups horoscope-screen comic taps. Because the sealed base itself implements ReproTrackable,
 * every subclass must implement notifyPermission. ResultComic also sends a Firebase event.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

sealed class ResultComicEvent: TrackingEvent, ReproTrackable {

    data class ResultComic(
        val comicId: String,
        val comicTitle: String
    ): ResultComicEvent(), FirebaseTrackable {

        /**
         * Firebase and Repro receive the same two values, comic id and title.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(AnalyticsEvent.HOROSCOPE_TAP_COMIC.key, bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle
            ))
        }

        override fun notifyPermission() {
            Repro.track("【タップ】作品_占い", mapOf(
                "comic_id" to comicId,
                "comic_title" to comicTitle
            ))
        }
    }
}
