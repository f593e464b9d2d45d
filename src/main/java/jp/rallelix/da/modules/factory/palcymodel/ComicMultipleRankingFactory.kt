/*
 * Builds a ComicMultipleRanking with a title and one ComicRanking per tab, each created by
 * ComicRankingFactory from its tab index.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.homes.ComicMultipleRanking

object ComicMultipleRankingFactory {

    /**
     * tabSize only shapes the default rankings; passing rankings makes it unused.
     */
    fun create(
        tabSize: Int = 10,
        title: String = "ランキングの大見出し",
        rankings: List<ComicRanking> = List(tabSize) { index -> ComicRankingFactory.create(index) }
    ): ComicMultipleRanking {
        return ComicMultipleRanking(
            title = title,
            rankings = rankings
        )
    }
}
