/*
 * Groups mission tracking events under a sealed TrackingEvent; its one case, Detail, sends a Repro
 * event carrying only the mission's title.
 */
package app.tracking

import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.missions.Mission
import app.repro.ReproTrackable
import app.tracker.TrackingEvent

sealed class MissionEvent : TrackingEvent {
    data class Detail(private val mission: Mission) : ReproTrackable, MissionEvent() {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】ミッション", mapOf(
                    "mission_title" to mission.title
                )
            )
        }
    }
}
