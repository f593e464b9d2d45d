/*
 * Builds a parcelable achievement requirement from its remote form, turning the achieve type and
 * mission type strings into enum values.
 */
package jp.rallelix.da.modules.model.palcy.missions

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteMissionAchievement
import kotlinx.parcelize.Parcelize

// Unknown names fall back to the enum's default value.
private fun actionTypeOf(s: String) = MissionActionType.values().firstOrNull { it.name == s } ?: MissionActionType.default
/**
 * Period names must match exactly, so callers uppercase the string before looking it up.
 */
private fun periodOf(s: String) = MissionPeriod.values().firstOrNull { it.name == s } ?: MissionPeriod.default

@Parcelize
data class MissionAchievement(
    val type: MissionActionType,
    val requiredGoalCount: Int,
    val description: String,
    val missionPrizes: List<MissionPrize>,
    val missionType: MissionPeriod,
) : Parcelable {
    /**
     * The remote goal becomes requiredGoalCount and the remote missionType becomes the period; an
     * unknown string in either enum field gives that enum's default.
     */
    constructor(remote: RemoteMissionAchievement): this(
        remote.achieveType.uppercase().run(::actionTypeOf),
        remote.goal,
        remote.description,
        remote.missionPrizes.map(::MissionPrize),
        remote.missionType.uppercase().run(::periodOf)
    )
}
