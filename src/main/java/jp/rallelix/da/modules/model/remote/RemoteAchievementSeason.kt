/*
 * Groups RemoteAchievementV2 entries under one named season whose start and end timestamps may be
 * null.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteAchievementSeason(
    val id: String,
    val name: String,
    val startTimestamp: Long?,
    val endTimestamp: Long?,
    val achievements: List<RemoteAchievementV2>,
)
