/*
 * Holds one achievement whose progress is kept as integer score and goal rather than message
 * strings; the achieved timestamp and rank image fields may be null.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteAchievementV2(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val illustCardUrl: String,
    val isAchieved: Boolean,
    val rewards: List<String>,
    val remainScoreMessage: String,
    val score: Int,
    val goal: Int,
    val achievedTimestamp: Long?,
    val rankImageUrl: String?,
    val rankImageColor: String?,
)
