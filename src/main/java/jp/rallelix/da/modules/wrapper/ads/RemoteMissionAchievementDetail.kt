/*
 * Wraps a list of achievement entries as one immutable value object.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMissionAchievementDetail(
    val missionAchievements: List<RemoteMissionAchievement>
)
