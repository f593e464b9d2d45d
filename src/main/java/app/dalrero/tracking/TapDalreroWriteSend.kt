/*
 * Holds a comic ID and the two Boolean choices isPublic and isSpoiler; trackFirebase packs all
 * three into one Firebase Analytics event under the write-send key.
 */
package app.dalrero.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * '작품 > 응원 > 팬레터 작성 > 팬레터 송신'을 트리거로 발동하는 Event
 */
data class TapDalreroWriteSend(
    val comicId: String,
    val isPublic: Boolean,
    val isSpoiler: Boolean
) : TrackingEvent, FirebaseTrackable {

    /**
     * Both flags go into the bundle as Boolean entries, so all four true/false combinations are
     * logged as given.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.DALRERO_WRITE_TAP_SEND.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.IS_PUBLIC.key to isPublic,
                ParamKey.IS_SPOILER.key to isSpoiler
            )
        )
    }
}
