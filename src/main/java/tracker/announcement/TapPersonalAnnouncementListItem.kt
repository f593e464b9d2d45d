/*
 * Describes a tap on a personal announcement in its list, sent to Firebase Analytics and to Repro.
 * Like the general list-tap event it carries no url. Every Firebase key here is a P_-prefixed
 * ParamKey and every Repro name starts with p_, which keeps these taps apart from taps on general
 * announcements.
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

data class TapPersonalAnnouncementListItem(
    val announcement: Announcement,
) : TrackingEvent,
    FirebaseTrackable,
    ReproTrackable {

    /**
     * The event key names the personal list, so these taps are logged separately from taps in the
     * general announcement list.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.P_ANNOUNCEMENT_LIST_TAP_P_ANNOUNCEMENT.key,
            bundleOf(
                ParamKey.P_ANNOUNCEMENT_ID.key to announcement.id,
                ParamKey.P_ANNOUNCEMENT_TITLE.key to announcement.title,
                ParamKey.P_ANNOUNCEMENT_CATEGORY_TYPE.key to announcement.category.type,
                ParamKey.P_ANNOUNCEMENT_CATEGORY_NAME.key to announcement.category.name,
            )
        )
    }

    /**
     * Reports the same four values as trackFirebase, under literal names and a fixed Repro event
     * name.
     */
    override fun notifyPermission() {
        Repro.track(
            "【タップ】あなたへのお知らせ",
            mapOf(
                "p_announcement_id" to announcement.id,
                "p_announcement_title" to announcement.title,
                "p_announcement_category_type" to announcement.category.type,
                "p_announcement_category_name" to announcement.category.name,
            )
        )
    }
}
