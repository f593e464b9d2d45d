/*
 * Marks events for AppsFlyer; each event reports itself through trackTo.
 */
package app.tracker.appsflyer

import android.content.Context
import app.tracker.TrackingEvent
import com.appsflyer.AppsFlyerLib

interface AppsFlyerTrackingEvent : TrackingEvent {
    fun trackTo(context: Context, instance: AppsFlyerLib)
}
