/*
 * Logs the ADVERTISES_IMPRESSION_OTHER_COMIC analytics event to Firebase, sending a comic's id,
 * title and sequence number as event parameters.
 */
package app.tracking2

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class ImpressionAdvertisesOtherComic(
    private val comicId: String,
    private val comicTitle: String,
    private val comicSequence: Int,
): TrackingEvent, FirebaseTrackable {
    /**
     * bundleOf stores comicSequence as an Int, so Firebase receives it as a numeric parameter
     * rather than text; id and title go as strings.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(AnalyticsEvent.ADVERTISES_IMPRESSION_OTHER_COMIC.key, bundleOf(
            ParamKey.COMIC_ID.key to comicId,
            ParamKey.COMIC_TITLE.key to comicTitle,
            ParamKey.COMIC_SEQUENCE.key to comicSequence,
        ))
    }
}
