/*
 * Describes a tap on a link inside an announcement's detail and reports it to two analytics back
 * ends. trackFirebase logs it to Firebase Analytics with bundle entries named by ParamKey.
 * notifyPermission sends the same five values to Repro under literal snake_case names. Both read
 * the announcement's id, title, category type and category name, plus the tapped url, so the data
 * class holds all that either call needs.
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

data class TapAnnouncementDetailLink(
    val announcement: Announcement,
    val url: String,
) : TrackingEvent,
    FirebaseTrackable,
    ReproTrackable {

    /**
     * The bundle keys come from ParamKey and the event name from AnalyticsEvent, so renaming an
     * entry there changes what Firebase receives.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.ANNOUNCEMENT_DETAIL_TAP_LINK.key,
            bundleOf(
                ParamKey.ANNOUNCEMENT_ID.key to announcement.id,
                ParamKey.ANNOUNCEMENT_TITLE.key to announcement.title,
                ParamKey.ANNOUNCEMENT_CATEGORY_TYPE.key to announcement.category.type,
                ParamKey.ANNOUNCEMENT_CATEGORY_NAME.key to announcement.category.name,
                ParamKey.URL.key to url
            )
        )
    }

    /**
     * The Repro keys are written inline, apart from ParamKey, so a change to one set of names does
     * not reach the other.
     */
    override fun notifyPermission() {
        Repro.track(
            "【タップ】リンク_お知らせ",
            mapOf(
                "announcement_id" to announcement.id,
                "announcement_title" to announcement.title,
                "announcement_category_type" to announcement.category.type,
                "announcement_category_name" to announcement.category.name,
                "url" to url
            )
        )
    }
}
