/*
 * Wraps the response's seasons, converting each one to AchievementSeason and keeping their order.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.model.remote.AchievementsV2Response

data class AchievementSeasonsDetail(
    val seasons: List<AchievementSeason> = listOf()
) {
    constructor(remote: AchievementsV2Response) : this(
        seasons = remote.seasons.map { AchievementSeason(it) }
    )
}
