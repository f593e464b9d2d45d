/*
 * Holds a bonus ticket count and coin balance as plain integers.
 */
package jp.rallelix.da.modules.feature.comic

data class EpisodeUserStatsModel(
    val bonusTicket: Int,
    val coin: Int,
)
