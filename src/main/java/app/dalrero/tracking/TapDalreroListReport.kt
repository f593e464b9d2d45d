package app.dalrero.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * '작품 > 응원 > 팬레터 신고'을 트리거로 발동하는 Event
 */
data class TapDalreroListReport(
    val comicId: String,
    val reportDalreroId: String,
    val reportUserId: String
) : TrackingEvent, FirebaseTrackable {

    /**
     * Sends the reported dalrero ID and the reported user ID with the comic ID, so each event
     * names both the letter and the user that were reported.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.DALRERO_LIST_TAP_REPORT.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.REPORT_DALRERO_ID.key to reportDalreroId,
                ParamKey.REPORT_USER_ID.key to reportUserId
            )
        )
    }
}
