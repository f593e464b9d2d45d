/*
 * Creates ComicRanking values whose ranks are RankingRank entries built from their position, each
 * with a zero score and the MinimumComic for that position.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.RankingRank
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

object ComicRankingFactory {
    /**
     * rank defaults to the position itself, so the first entry has rank 0.
     */
    private fun createRankingRank(
        index: Int,
        rank: Int = index,
        score: Long = 0,
        comic: MinimumComic = MinimumComicFactory.createMinimumComic(index)
    ): RankingRank {
        return RankingRank(
            rank = rank,
            score = score,
            comic = comic
        )
    }

    /**
     * The lambda's index shadows the parameter, so entries use positions 0 until rankingSize
     * whatever the tab index is; only the default title uses the tab index.
     */
    fun create(
        index: Int,
        rankingSize: Int = 10,
        title: String = "タブ:$index",
        ranks: List<RankingRank> = List(rankingSize) { index -> createRankingRank(index) }
    ): ComicRanking {
        return ComicRanking(
            title = title,
            ranks = ranks
        )
    }
}
