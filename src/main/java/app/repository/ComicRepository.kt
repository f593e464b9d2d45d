/*
 * Declares comic-level operations as suspend calls. These cover comic detail, following and
 * unfollowing, episode lists, magazine listings, dalrero posting with reporting and user blocking,
 * search with its history, read comics, advertising and finish-reading recommendations. Episode
 * lists and read-comics details each come in two forms: a load call and a cache getter with the
 * same parameters and result type. Search history is the only member exposed as a Flow; every
 * other member is a one-shot call.
 */
package app.repository

import app.follow.ReadComicsDetail
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicFollowResult
import jp.rallelix.da.modules.model.palcy.SearchHistory
import jp.rallelix.da.modules.model.palcy.comic.AdvertiseContents
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder
import jp.rallelix.da.modules.model.palcy.comic.DalreroDetail
import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend
import jp.rallelix.da.modules.model.palcy.comic.MagazineComicsDetail
import jp.rallelix.da.modules.model.palcy.comic.SearchedComicDetail
import kotlinx.coroutines.flow.Flow
import model.dalrero.DalreroPostResult

interface ComicRepository {
    /**
     * userHash is nullable, so a comic's detail can be requested without one.
     */
    suspend fun getComicDetail(comicId: String, userHash: String?): ComicDetail

    suspend fun followComic(comicId: String): ComicFollowResult

    /**
     * Unfollowing returns a Comic, while followComic returns a ComicFollowResult.
     */
    suspend fun removeFollowComic(comicId: String): Comic

    suspend fun saveViewerResumedTimestamp()

    /**
     * Returns a Boolean, unlike saveViewerResumedTimestamp, which returns nothing.
     */
    suspend fun deleteViewerResumedTimestamp(): Boolean

    val searchHistories: Flow<SearchHistory.SearchHistories>

    suspend fun removeSearchHistories()

    suspend fun removeSearchHistory(history: SearchHistory)

    suspend fun deleteEpisodes(comicId: String)

    /**
     * Takes the same parameters and returns the same type as loadEpisodes; pagingKey is a nullable
     * Int, so a call can pass no key.
     */
    suspend fun getEpisodesCache(comicId: String, pagingKey: Int?, order: ComicEpisodesOrder): ComicEpisodesDetail

    suspend fun loadEpisodes(comicId: String, pagingKey: Int?, order: ComicEpisodesOrder): ComicEpisodesDetail

    suspend fun loadMagazineComicsDetail(magazineId: String): MagazineComicsDetail

    /**
     * The paging key here is a nullable String, unlike the Int key taken by the episode calls.
     */
    suspend fun getComicDalreroDetail(comicId: String, nextPagingKey: String?): DalreroDetail

    suspend fun reportDalrero(dalreroId: String)

    suspend fun blockDalreroUser(userId: String)

    /**
     * Returns blocked user ids as plain strings, the same kind of id that blockDalreroUser takes.
     */
    suspend fun getDalreroBlockUserIds(): List<String>

    /**
     * episodeId may be null, so a dalrero need not name an episode.
     */
    suspend fun postDalrero(
        comicId: String,
        episodeId: String?,
        message: String,
        isAllowPublished: Boolean,
        isSpoiler: Boolean
    ): DalreroPostResult

    suspend fun getAdvertiseContents(): AdvertiseContents

    suspend fun searchComics(text: String): SearchedComicDetail

    suspend fun addSearchHistory(comicId: String, comicTitle: String)

    suspend fun loadReadComicsDetail(): ReadComicsDetail

    suspend fun getReadComicsDetailCache(): ReadComicsDetail

    suspend fun getFinishReadingRecommend(comicId: String): FinishReadingRecommend
}
