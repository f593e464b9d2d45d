/*
 * Fetches comic rankings remotely and maps each entry to a ComicRanking in the server's order.
 */
package jp.rallelix.da.modules.repository.palcy

import api.RankingApi
import jp.rallelix.da.modules.model.palcy.ComicRanking

class PalcyRankingsRepository(
    private val service: RankingApi
) : app.repository.RankingApi {
    override suspend fun getRankings(): List<ComicRanking> {
        return service.getRankings().rankings.map { ComicRanking(it) }
    }
}
