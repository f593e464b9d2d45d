/*
 * Holds only a comic ID, and trackFirebase logs the list write-tap event to Firebase Analytics
 * with that ID as its single parameter.
 */
package app.dalrero.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * '작품 > 응원 > 팬레터 작성'을 트리거로 발동하는 Event
 */
data class TapDalreroListWrite(
    val comicId: String
) : TrackingEvent, FirebaseTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // The event name comes from the AnalyticsEvent key, and the bundle holds just one String
        // entry.
        instance.logEvent(
            AnalyticsEvent.DALRERO_LIST_TAP_WRITE.key,
            bundleOf(ParamKey.COMIC_ID.key to comicId)
        )
    }
}
