/*
 * Reports a tap on the My Page announcements entry to two analytics backends. trackFirebase logs a
 * Firebase event, keyed by AnalyticsEvent, with an empty parameter bundle. notifyPermission sends
 * a fixed event name to Repro. The object holds no state.
 */
package app.tracker.announcement

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable

/**
 * お知らせ
 */
object MypageAnnouncementTracker : TrackingEvent, FirebaseTrackable, ReproTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        val name = AnalyticsEvent.MYPAGE_TAP_ANNOUNCEMENT.key
        instance.logEvent(name, bundleOf())
    }

    override fun notifyPermission() {
        Repro.track("【タップ】お知らせ_マイページ")
    }
}
