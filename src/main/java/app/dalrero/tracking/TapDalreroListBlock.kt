package app.dalrero.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * '작품 > 응원 > 팬레터 차단'을 트리거로 발동하는 Event
 */
data class TapDalreroListBlock(
    val comicId: String,
    val blockDalreroId: String,
    val blockUserId: String,
) : TrackingEvent, FirebaseTrackable {

    /**
     * Sends the blocked dalrero ID and the blocked user ID with the comic ID, so each event
     * names both the letter and the user that were blocked.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.DALRERO_LIST_TAP_BLOCK.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.BLOCK_DALRERO_ID.key to blockDalreroId,
                ParamKey.BLOCK_USER_ID.key to blockUserId
            )
        )
    }
}
