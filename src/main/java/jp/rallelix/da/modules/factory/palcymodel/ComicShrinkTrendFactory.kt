/*
 * Builds ComicShrinkTrend sample items, each pairing the MinimumComic for its position with a
 * random trend count and a rank equal to that position.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import kotlin.random.Random
import app.home.model.ComicShrinkTrend

object ComicShrinkTrendFactory {
    private const val COMIC_SHRINK_TREND_LIST_SIZE = 30

    fun createComicShrinkList(size: Int = COMIC_SHRINK_TREND_LIST_SIZE): List<ComicShrinkTrend> =
            List(size) { index -> createComicShrinkTrend(index) }

    /**
     * trendCount lies in 0 until 100000, and rank starts at 0 for the first item unless given.
     */
    fun createComicShrinkTrend(index: Int,
                               comic: MinimumComic = MinimumComicFactory.createMinimumComic(index),
                               trendCount: Int = Random.nextInt(100000),
                               rank: Int = index): ComicShrinkTrend = ComicShrinkTrend(
            comic = comic,
            trendCount = trendCount,
            rank = rank
    )
}
