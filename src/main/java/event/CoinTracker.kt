package event

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * How many days the installed version has been out of date when the update check finds a newer one
 * (null when the store does not say).
 */
data class CoinTracker(
    val daysFromUpdate: Int?
) : FirebaseTrackable, TrackingEvent {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.LOG_APPUPDATE_STALENESS_DAYS.key,
            bundleOf(ParamKey.STALENESS_DAYS.key to daysFromUpdate)
        )
    }
}
