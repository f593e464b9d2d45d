/*
 * Sends one fixed-name Repro event, with no attributes, each time notifyPermission is called.
 */
package app.tracking

import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import io.repro.android.Repro

object AppLaunchEvent : TrackingEvent, ReproTrackable {
    override fun notifyPermission() {
        Repro.track("【完了】アプリ起動")
    }
}
