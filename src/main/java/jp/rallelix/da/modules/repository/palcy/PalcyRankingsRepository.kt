package jp.rallelix.da.modules.repository.palcy

import api.RankingApi
import jp.rallelix.da.modules.model.palcy.ComicRanking
import repository.RankingRepository

class PalcyRankingsRepository(
    private val service: RankingApi
) : RankingRepository {
    override suspend fun getRankings(): List<ComicRanking> {
        // Keeps the order returned by the service; an empty list gives an empty result.
        return service.getRankings().rankings.map { ComicRanking(it) }
    }
}
