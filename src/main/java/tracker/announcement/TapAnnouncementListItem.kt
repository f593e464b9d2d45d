/*
 * Describes a tap on an announcement in the list and reports it to Firebase Analytics and to
 * Repro. It carries only the announcement, so unlike the detail-link event neither report includes
 * a url. trackFirebase builds a bundle with ParamKey names. notifyPermission sends a map with
 * literal names under a fixed Repro event name. Both report the id, title, category type and
 * category name.
 */
package tracker.announcement

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.Announcement
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class TapAnnouncementListItem(
    val announcement: Announcement,
) : TrackingEvent,
    FirebaseTrackable,
    ReproTrackable {

    /**
     * Uses the list-tap event key, which differs from the detail-link key, so list taps and detail
     * taps are logged as separate Firebase events.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.ANNOUNCEMENT_LIST_TAP_ANNOUNCEMENT.key,
            bundleOf(
                ParamKey.ANNOUNCEMENT_ID.key to announcement.id,
                ParamKey.ANNOUNCEMENT_TITLE.key to announcement.title,
                ParamKey.ANNOUNCEMENT_CATEGORY_TYPE.key to announcement.category.type,
                ParamKey.ANNOUNCEMENT_CATEGORY_NAME.key to announcement.category.name
            )
        )
    }

    /**
     * These map keys match the snake_case names used by the detail-link event, so both Repro
     * events share parameter names.
     */
    override fun notifyPermission() {
        Repro.track(
            "【タップ】お知らせ",
            mapOf(
                "announcement_id" to announcement.id,
                "announcement_title" to announcement.title,
                "announcement_category_type" to announcement.category.type,
                "announcement_category_name" to announcement.category.name,
            )
        )
    }
}
