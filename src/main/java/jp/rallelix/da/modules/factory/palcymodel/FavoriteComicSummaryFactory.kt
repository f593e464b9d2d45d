/*
 * Builds sample FavoriteComicSummary objects, each wrapping a ComicShrinkFavorite with a 1-based
 * id, fixed placeholder text and an empty thumbnail URL, plus update and ticket summaries. Default
 * arguments are evaluated on every call, so each item from createFavoriteComicSummaryList gets its
 * own random update counts and a fresh ticket summary.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicShrinkFavorite
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.ComicUpdateSummary
import jp.rallelix.da.modules.model.palcy.FavoriteComicSummary

import kotlin.random.Random

object FavoriteComicSummaryFactory {
    /**
     * latestUpdateTimestamp stays null unless passed. comicTicketSummary is nullable, so a caller
     * can pass null explicitly instead of taking the factory default.
     */
    fun createFavoriteComicSummary(
        index: Int,
        id: String = (index + 1).toString(),
        title: String = "$id: タイトルタイトルタイトルタイトルタイトルタイトルタイトルタイトル",
        summary: String = "本文本文本文本文本文本文本文本文本文本文本文本文本文本文本文本文本文本文",
        latestUpdateTimestamp: Long? = null,
        comicUpdateSummary: ComicUpdateSummary = createComicUpdateSummary(),
        comicTicketSummary: ComicTicketSummary? = ComicTicketSummaryFactory.createComicTicketSummary(),
    ): FavoriteComicSummary {
        return FavoriteComicSummary(
            comic = ComicShrinkFavorite(
                id = id,
                title = title,
                summary = summary,
                thumbnailImageUrl = "",
                latestUpdateTimestamp = latestUpdateTimestamp,
            ),
            comicUpdateSummary = comicUpdateSummary,
            comicTicketSummary = comicTicketSummary,
        )
    }

    fun createFavoriteComicSummaryList(size: Int = FAVORITE_COMIC_SUMMARY_LIST_SIZE): List<FavoriteComicSummary> {
        return List(size) { createFavoriteComicSummary(it) }
    }

    /**
     * Each count is drawn independently from 0 to 11 inclusive, since nextInt(12) excludes its
     * bound.
     */
    private fun createComicUpdateSummary(
        coin: Int = Random.nextInt(12),
        ticket: Int = Random.nextInt(12),
        free: Int = Random.nextInt(12),
    ): ComicUpdateSummary {
        return ComicUpdateSummary(
            coin = coin,
            ticket = ticket,
            free = free,
        )
    }

    private const val FAVORITE_COMIC_SUMMARY_LIST_SIZE = 30
}
