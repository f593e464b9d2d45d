/*
 * Generates ComicShrink sample entries with id-prefixed texts, random like and episode counts and
 * empty tags.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicShrink
import kotlin.random.Random

object ComicShrinkFactory {
    private const val COMIC_SHRINK_LIST_SIZE = 30

    /**
     * totalLike and episodeCount fall in 0 until 1000000. Defaults are evaluated in order, so
     * ticketEpisodeCount is drawn below the chosen episodeCount. maxOf keeps the bound at least 1,
     * since Random.nextInt throws on a bound of 0. episodeCount 0 thus yields 0, and episodeCount
     * 5 yields a value in 0..4.
     */
    fun createComicShrink(index: Int,
                          id: String = (index + 1).toString(),
                          title: String = "$id: タイトルタイトルタイトルタイトルタイトルタイトルタイトルタイトル",
                          summary: String = "$id: あらすじあらすじあらすじあらすじあらすじあらすじあらすじあらすじ",
                          totalLike: Int = Random.nextInt(1000000),
                          episodeCount: Int = Random.nextInt(1000000),
                          ticketEpisodeCount: Int = Random.nextInt(maxOf(episodeCount, 1))): ComicShrink = ComicShrink(
            id = id,
            title = title,
            summary = summary,
            totalLike = totalLike,
            episodeCount = episodeCount,
            ticketEpisodeCount = ticketEpisodeCount,
            tags = listOf()
    )

    fun createComicShrinkList(size: Int = COMIC_SHRINK_LIST_SIZE): List<ComicShrink> =
            List(size) { index -> createComicShrink(index) }
}
