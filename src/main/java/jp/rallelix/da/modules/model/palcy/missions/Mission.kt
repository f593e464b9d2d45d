/*
 * Builds a parcelable mission model from its remote form, turning the status and achieve type
 * strings into enum values and the prizes and link into model types.
 */
package jp.rallelix.da.modules.model.palcy.missions

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.wrapper.ads.RemoteMission
import kotlinx.parcelize.Parcelize

// Unknown names fall back to the enum's default value.
private fun statusOf(s: String) = MissionStatus.values().firstOrNull { it.name == s } ?: MissionStatus.default
/**
 * Name matching is exact and case-sensitive, which is why the constructor uppercases the remote
 * string first.
 */
private fun actionTypeOf(s: String) = MissionActionType.values().firstOrNull { it.name == s } ?: MissionActionType.default

@Parcelize
data class Mission(
    val id: String,
    val title: String,
    val description: String,
    val goal: Int,
    val currentScore: Int,
    val status: MissionStatus,
    val prizes: List<MissionPrize>,
    val achievementType: MissionActionType,
    val link: Link?
): Parcelable {
    val isAchieved get() = status == MissionStatus.ACHIEVED
    /**
     * The status is uppercased before lookup, so "achieved" maps to ACHIEVED, and an unrecognized
     * string gives the enum default instead of failing; each remote prize becomes one
     * MissionPrize, in the same order.
     */
    constructor(remote: RemoteMission): this(
        remote.id,
        remote.title,
        remote.description,
        remote.goal,
        remote.currentScore,
        remote.status.uppercase().run(::statusOf),
        remote.missionPrizes.map(::MissionPrize),
        remote.achieveType.uppercase().run(::actionTypeOf),
        remote.link?.run(::Link)
    )
}
