/*
 * Produces Comic instances as sample data. Only id, title, summary, description and the follow
 * flag vary. The remaining fields get empty strings, zeros, empty lists or the current time.
 * createComicList maps each position to createComic.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.Comic
import java.util.Date
import kotlin.random.Random

object ComicFactory {
    private const val COMIC_LIST_SIZE = 30

    /**
     * id defaults to index plus one, and title, summary and description default to fixed texts
     * prefixed with that id, so index 2 gives id "3" and texts starting with "3: ". isFollowed is
     * random, so repeated calls with the same index can differ.
     */
    fun createComic(index: Int,
                    id: String = (index + 1).toString(),
                    title: String = "$id: タイトルタイトルタイトルタイトルタイトルタイトルタイトルタイトル",
                    summary: String = "$id: あらすじあらすじあらすじあらすじあらすじあらすじあらすじあらすじ",
                    description: String = "$id: 詳細詳細詳細詳細詳細詳細詳細詳細詳細詳細詳細詳細詳細詳細詳細",
                    isFollowed: Boolean = Random.nextBoolean()): Comic = Comic(
            id = id,
            title = title,
            published = "",
            updated = "",
            jacketImageUrl = "",
            summary = summary,
            description = description,
            publisher = "",
            view = 0,
            copyright = "",
            stage = "",
            mediaCreateDate = 0,
            episodeCount = 0,
            episodeReadCount = 0,
            isFollow = isFollowed,
            mainEpisodeFree = "",
            tags = listOf(),
            author = "",
            episode = "",
            episodePublished = Date(),
            totalVolume = 0,
            authors = listOf(),
            genre = ""
    )

    /**
     * Each element draws its own random follow flag.
     */
    fun createComicList(size: Int = COMIC_LIST_SIZE): List<Comic> =
            List(size) { index -> createComic(index) }
}
