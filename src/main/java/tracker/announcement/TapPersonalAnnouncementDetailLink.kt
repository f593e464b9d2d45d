/*
 * Describes a tap on a link in a personal announcement's detail, reported to Firebase Analytics
 * and to Repro. It has the same shape as the general detail-link event. For Firebase it uses
 * P_-prefixed event and parameter keys, and for Repro it uses p_-prefixed names, so personal and
 * general announcements are counted apart. Only the url parameter shares its key with the general
 * event.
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

data class TapPersonalAnnouncementDetailLink(
    val announcement: Announcement,
    val url: String,
) : TrackingEvent,
    FirebaseTrackable,
    ReproTrackable {

    /**
     * Category name comes before category type here. Bundle entries are looked up by key, so this
     * order does not change what is logged.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.P_ANNOUNCEMENT_DETAIL_TAP_LINK.key,
            bundleOf(
                ParamKey.P_ANNOUNCEMENT_ID.key to announcement.id,
                ParamKey.P_ANNOUNCEMENT_TITLE.key to announcement.title,
                ParamKey.P_ANNOUNCEMENT_CATEGORY_NAME.key to announcement.category.name,
                ParamKey.P_ANNOUNCEMENT_CATEGORY_TYPE.key to announcement.category.type,
                ParamKey.URL.key to url
            )
        )
    }

    /**
     * Sends the same five values as trackFirebase, under literal p_-prefixed names rather than
     * ParamKey entries.
     */
    override fun notifyPermission() {
        Repro.track(
            "【タップ】リンク_あなたへのお知らせ",
            mapOf(
                "p_announcement_id" to announcement.id,
                "p_announcement_title" to announcement.title,
                "p_announcement_category_name" to announcement.category.name,
                "p_announcement_category_type" to announcement.category.type,
                "url" to url
            )
        )
    }
}
