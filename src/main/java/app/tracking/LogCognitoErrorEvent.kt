/*
 * Sends one Firebase Analytics event whose bundle holds only the device timestamp, stored as a
 * Long under the current-device-timestamp parameter key.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class LogCognitoErrorEvent(
    val currentDeviceTimestamp: Long
) : FirebaseTrackable, TrackingEvent {

    /**
     * Drops the Event suffix, so logs read LogCognitoError(...) rather than the data-class default
     * name.
     */
    override fun toString(): String = "LogCognitoError(currentDeviceTimestamp=$currentDeviceTimestamp)"

    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.LOG_APPUPDATE_STALENESS_DAYS.key,
            bundleOf(
                // パラメーター
                ParamKey.CURRENT_DEVICE_TIMESTAMP.key to currentDeviceTimestamp
            )
        )
    }
}
