package app.dalrero.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * '작품 > 응원 > 스포일러 보기'를 트리거로 발동하는 Event
 */
data class TapDalreroListShowSpoiler(val comicId: String, val dalreroId: String) : TrackingEvent, FirebaseTrackable {

    /**
     * Only the comic ID and the dalrero ID whose spoiler was opened are sent. No user ID is
     * included in this event.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.DALRERO_LIST_TAP_SHOW_SPOILER.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.DALRERO_ID.key to dalreroId
            )
        )
    }
}
