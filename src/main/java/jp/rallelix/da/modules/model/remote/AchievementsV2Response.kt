/*
 * Wraps a response holding a list of remote achievement seasons, with no default.
 */
package jp.rallelix.da.modules.model.remote

data class AchievementsV2Response(
    val seasons: List<RemoteAchievementSeason>
)
