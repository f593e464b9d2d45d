/*
 * Parcelable mission sheet built from its remote form: enum fields are resolved from strings,
 * nested missions are converted one by one, and timestamps are scaled.
 */
package jp.rallelix.da.modules.model.palcy.missions

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteMissionSheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class MissionSheet(
    val id: String,
    val title: String,
    val type: MissionPeriod,
    val goal: Int,
    val currentScore: Int,
    val badgeImage: String,
    val status: MissionStatus,
    val missions: List<Mission>,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val sortOrder: Int?
): Parcelable {
    constructor(remote: RemoteMissionSheet): this(
        remote.id,
        remote.title,
        remote.missionType.uppercase().let { type -> MissionPeriod.values().firstOrNull { it.name == type } ?: MissionPeriod.default },
        remote.goal,
        remote.currentScore,
        remote.peekBgImageUrl,
        remote.status.uppercase().let { status -> MissionStatus.values().firstOrNull { it.name == status } ?: MissionStatus.default },
        remote.missions.map { Mission(it) },
        // remote timestamps are in seconds; stored in milliseconds
        remote.startTimestamp * 1000L,
        remote.endTimestamp * 1000L,
        remote.sortOrder
    )
}
