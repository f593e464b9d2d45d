/*
 * Stores a comic ID and a page number as an event value; trackFirebase sends them to the given
 * FirebaseAnalytics instance under the list paging event key.
 */
package app.dalrero.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * '작품 > 응원 > 팬레터 페이지 이동'을 트리거로 발동하는 Event
 */
data class PagingDalreroList(
    val comicId: String,
    val page: Int
) : TrackingEvent, FirebaseTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // bundleOf places comicId as a String entry and page as an Int entry, so the page is
        // logged exactly as the caller passed it.
        instance.logEvent(
            AnalyticsEvent.DALRERO_LIST_PAGING.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.PAGE.key to page
            )
        )
    }
}
