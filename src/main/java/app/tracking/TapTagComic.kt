/*
 * Records a tap on a comic in a tag-based comic list. notifyPermission sends the comic and tag to
 * Repro on every call, while trackFirebase also adds the selected sort order and filter tags and
 * is skipped when no order is selected. The two trackers can therefore receive different sets of
 * taps.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.SortOrder
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class TapTagComic(
    private val comicShrink: ComicShrink,
    private val tagId: String,
    private val selectedOrder: SortOrder?,
    private val selectedFilters: List<ComicTag>
) : TrackingEvent, ReproTrackable, FirebaseTrackable {
    override fun notifyPermission() {
        Repro.track(
            "【タップ】作品_タグ検索",
            mapOf(
                "comic_id" to comicShrink.id,
                "comic_title" to comicShrink.title,
                "tag_id" to this.tagId,
            )
        )
    }

    override fun trackFirebase(instance: FirebaseAnalytics) {
        val order = selectedOrder ?: return

        instance.logEvent(
            AnalyticsEvent.TAG_COMICS_TAP_COMIC.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comicShrink.id,
                ParamKey.COMIC_TITLE.key to comicShrink.title,
                ParamKey.TAG_ID.key to tagId,
                ParamKey.SORT_ORDER_NAME.key to order.name,
                ParamKey.SORT_ORDER_VALUE.key to order.value,
                ParamKey.FILTER_TAG_IDS.key to selectedFilters.joinToString(",") { it.id },
            )
        )
    }
}
