/*
 * Wraps a response holding a list of RemoteAchievementV2 entries, with no default.
 */
package jp.rallelix.da.modules.model.remote

data class AchievementsPeekV2Response(
    val achievements: List<RemoteAchievementV2>
)
