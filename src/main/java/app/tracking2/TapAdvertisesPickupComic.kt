/*
 * Logs the ADVERTISES_TAP_PICKUP_COMIC analytics event to Firebase, sending the tapped comic's id,
 * title and sequence number as parameters.
 */
package app.tracking2

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class TapAdvertisesPickupComic(
    private val comicId: String,
    private val comicTitle: String,
    private val comicSequence: Int,
): TrackingEvent, FirebaseTrackable {

    /**
     * Each call logs a separate event, so calling it twice for one tap counts that tap twice.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(AnalyticsEvent.ADVERTISES_TAP_PICKUP_COMIC.key, bundleOf(
            ParamKey.COMIC_ID.key to comicId,
            ParamKey.COMIC_TITLE.key to comicTitle,
            ParamKey.COMIC_SEQUENCE.key to comicSequence,
        ))
    }
}
