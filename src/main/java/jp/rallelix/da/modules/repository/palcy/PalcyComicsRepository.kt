/*
 * Combines remote calls through ComicApi and DiscoveryApi with local DAOs for episodes, search
 * history, blocked user IDs, favorite update timestamps and ticket-restored notification state,
 * wrapping each response in a model type and sometimes trimming it. The read-comics detail and the
 * viewer-resumed timestamp live in the companion object, so every instance shares them.
 * loadReadComicsDetail replaces the read-comics cache, followComic and removeFollowComic patch one
 * entry in it, and getReadComicsDetailCache returns it. Writes to that cache go through one Mutex.
 * Episode pages from loadEpisodes are stored locally so that getEpisodesCache can rebuild the full
 * list without a network call.
 */
package jp.rallelix.da.modules.repository.palcy

import app.db.dao.UserIdDao
import app.db.search.LocalSearchHistoryDao
import app.database.dao.ComicTicketRestoredNotificationDao
import app.database.dao.FavoriteComicUpdateTimestampDao
import app.follow.FollowMinimumComic
import app.follow.ReadComicsDetail
import app.localdb.LocalSearchHistory
import app.localuser.LocalUserId
import app.notification.state.LocalComicTicketRestoredNotificationState
import app.repository.ComicRepository
import api.ComicApi
import api.DiscoveryApi
import jp.rallelix.da.modules.database.interfaces.comic.EpisodeDao
import model.dalrero.DalreroPostResult
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicFollowResult
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.SearchHistory
import jp.rallelix.da.modules.model.palcy.comic.AdvertiseContents
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder
import jp.rallelix.da.modules.model.palcy.comic.DalreroDetail
import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend
import jp.rallelix.da.modules.model.palcy.comic.MagazineComicsDetail
import jp.rallelix.da.modules.model.palcy.comic.SearchedComicDetail
import jp.rallelix.da.modules.model.palcy.follows.ReadComics
import jp.rallelix.da.modules.model.palcy.follows.TrendComics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * パルシィコミック全般に関するリポジトリクラス
 *
 */
class PalcyComicsRepository(
    private val comicService: ComicApi,
    private val discoveryService: DiscoveryApi,
    private val episodeDao: EpisodeDao,
    private val searchDao: LocalSearchHistoryDao,
    private val blockUserIdDao: UserIdDao,
    private val favoriteDao: FavoriteComicUpdateTimestampDao,
    private val notificationDao: ComicTicketRestoredNotificationDao,
) : ComicRepository {

    /**
     * Each list the DAO emits is mapped row by row to SearchHistory and wrapped, so collectors get
     * a new SearchHistories on every emission from observeHistory.
     */
    override val searchHistories: Flow<SearchHistory.SearchHistories> = searchDao.observeHistory()
        .map { list ->
            SearchHistory.SearchHistories(list.map { it.toSearchHistory() })
        }

    /**
     * These fields belong to the class, not to an instance, so all repository objects read and
     * write the same timestamp and cache.
     */
    companion object {
        /**
         * Null means nothing has been saved since the last deleteViewerResumedTimestamp call.
         */
        private var viewerResumedTimestamp: Long? = null
        /**
         * Starts as a placeholder with empty lists, and getReadComicsDetailCache returns it until
         * loadReadComicsDetail first succeeds.
         */
        private var readComicsDetailCache: ReadComicsDetail = ReadComicsDetail(
            ReadComics("", listOf()),
            TrendComics("", listOf())
        )
        /**
         * Taken by the two writers of the cache; getReadComicsDetailCache reads without it.
         */
        private val readComicsDetailMutex = Mutex()
    }

    /**
     * Swaps the entry with the same comic id at its own index, so list order is kept. For example,
     * [A, B, C] patched with a new B becomes [A, B', C]. If the id is not in readComics, nothing
     * changes, and trendComics is never touched.
     */
    private suspend fun updateReadComicsDetailCache(comic: Comic) {
        readComicsDetailMutex.withLock {
            val readComics = readComicsDetailCache.readComics
            val comicList = readComics.comics.toMutableList()
            val targetIndex = comicList.indexOfFirst {
                it.comic.id == comic.id
            }
            if (targetIndex > -1) {
                comicList.removeAt(targetIndex)
                comicList.add(targetIndex, FollowMinimumComic(comic))
                readComicsDetailCache = readComicsDetailCache.copy(
                    readComics = readComics.copy(comics = comicList)
                )
            }
        }
    }

    override suspend fun addSearchHistory(comicId: String, comicTitle: String) {
        // Any exception is logged and swallowed, so the caller is not told that the insert failed.
        try {
            val history = SearchHistory(comicId, comicTitle, System.currentTimeMillis())
            searchDao.insertAll(LocalSearchHistory(history))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override suspend fun blockDalreroUser(userId: String) {
        // Wraps the single id in a one-element array because the DAO takes an array.
        withContext(Dispatchers.IO) {
            blockUserIdDao.insertUserIds(arrayOf(LocalUserId(userId)))
        }
    }

    /**
     * Returns whatever episodeDao.deleteEpisodes returns, run on the IO dispatcher.
     */
    override suspend fun deleteEpisodes(comicId: String) = withContext(Dispatchers.IO) {
        Timber.d("comicId=$comicId")
        episodeDao.deleteEpisodes(comicId)
    }

    /**
     * Read-and-clear: returns true only if a timestamp was saved since the last call, so a second
     * call in a row returns false. The read and the reset are not done under any lock.
     */
    override suspend fun deleteViewerResumedTimestamp(): Boolean {
        val timestamp = viewerResumedTimestamp
        viewerResumedTimestamp = null
        return timestamp != null
    }

    override suspend fun followComic(comicId: String): ComicFollowResult {
        // If the API call throws, the cache is left unchanged; it is patched only with the
        // returned comic.
        val result = comicService.followComic(comicId)
        updateReadComicsDetailCache(Comic(result.comic))
        return ComicFollowResult(result)
    }

    override suspend fun getAdvertiseContents(): AdvertiseContents {
        val advertiseContents = comicService.getComicAdvertises()
        return AdvertiseContents(advertiseContents)
    }

    /**
     * Stores the ticket notification state when the server reports it enabled and deletes the
     * state for that comic id otherwise. This runs on every detail load, so local state follows
     * the server. The returned detail keeps at most the first five episodes: twelve become five,
     * and three stay three.
     */
    @Suppress("UnnecessaryVariable")
    override suspend fun getComicDetail(comicId: String, userHash: String?): ComicDetail {
        Timber.d("comicId=$comicId, userHash=$userHash")
        val remoteComicDetail = comicService.getComicDetail(comicId, userHash)
        val comicDetail = ComicDetail(remoteComicDetail)
        val comicTicketNotificationState = LocalComicTicketRestoredNotificationState(
            comicId = remoteComicDetail.comic.id,
            isEnabled = remoteComicDetail.isComicTicketNotificationEnabled
        )
        if (comicTicketNotificationState.isEnabled) {
            notificationDao.insertState(comicTicketNotificationState)
        } else {
            notificationDao.deleteState(comicTicketNotificationState.comicId)
        }
        return comicDetail.copy(
            episodes = comicDetail.episodes.take(5)
        )
    }

    /**
     * Author list depends on the flags: with author icons it becomes iconAuthors; otherwise, with
     * a message, only the first author is kept; otherwise it is empty. For example, no icons, a
     * message and authors [X, Y] gives [X].
     */
    override suspend fun getComicDalreroDetail(comicId: String, userHash: String?): DalreroDetail {
        return withContext(Dispatchers.IO) {
            comicService.getComicDalreroDetail(comicId, userHash)
                .let(::DalreroDetail)
                .let { detail ->
                    val authors = when {
                        detail.hasAuthorIcons -> detail.iconAuthors
                        detail.hasMessage -> detail.authors.take(1)
                        else -> listOf()
                    }
                    detail.copy(authors = authors)
                }
        }
    }

    override suspend fun getEpisodesCache(
        comicId: String,
        pagingKey: Int?,
        order: ComicEpisodesOrder
    ): ComicEpisodesDetail = withContext(Dispatchers.IO) {
        // Reads only local rows with no network call. The caller's pagingKey is passed back
        // unchanged as nextPagingKey.
        val allEpisodes = episodeDao.selectEpisodes(comicId)
            .sortedWith(order.episodeComparator)

        // The list holds every episode stored for the comic, not one page, so it includes all
        // pages loaded earlier by loadEpisodes.
        ComicEpisodesDetail(
            episodes = allEpisodes,
            nextPagingKey = pagingKey,
            order = order,
        )
    }

    override suspend fun getDalreroBlockUserIds(): List<String> {
        return withContext(Dispatchers.IO) {
            // Returns only the id strings from the stored rows.
            blockUserIdDao.getAllUserIds().map(LocalUserId::userId)
        }
    }

    override suspend fun getFinishReadingRecommend(comicId: String): FinishReadingRecommend {
        return comicService.getFinishReadingRecommend(comicId).let(::FinishReadingRecommend)
    }

    /**
     * Returns the shared cache on the IO dispatcher without taking the mutex.
     */
    override suspend fun getReadComicsDetailCache(): ReadComicsDetail {
        return withContext(Dispatchers.IO) {
            readComicsDetailCache
        }
    }

    /**
     * Requests one page with pagingKey converted to a string (null is passed as null), stores it,
     * then returns every stored episode for the comic sorted by the chosen order. Because of this,
     * the returned list grows with each page loaded.
     */
    override suspend fun loadEpisodes(
        comicId: String,
        pagingKey: Int?,
        order: ComicEpisodesOrder
    ): ComicEpisodesDetail = withContext(Dispatchers.IO) {
        Timber.d("comicId=$comicId, pagingKey=$pagingKey, order=$order")
        val sort = order.key
        val episodesDetail = comicService
            .getComicEpisodes(comicId, pagingKey?.toString(), order = sort)
            .episodes
            .map(::Episode)
        Timber.d("episodes:")
        for (episode in episodesDetail) {
            Timber.d("episode(${
                arrayOf(
                    "episode.id=${episode.id}",
                    "episode.sortOrder=${episode.sortOrder}",
                    "episode.sequence=${episode.sequence}",
                ).joinToString(", ")
            })")
        }
        // The next paging key is the sequence of the last episode in this page; an empty page
        // gives null.
        val nextKey = episodesDetail.lastOrNull()?.sequence
        // Inserted before the select so the new page appears in allEpisodes.
        episodeDao.insertEpisodes(comicId, episodesDetail)

        val allEpisodes = episodeDao.selectEpisodes(comicId)
            .sortedWith(order.episodeComparator)
        Timber.d("allEpisodes:")
        for (episode in allEpisodes) {
            Timber.d("episode(${
                arrayOf(
                    "episode.id=${episode.id}",
                    "episode.sortOrder=${episode.sortOrder}",
                    "episode.sequence=${episode.sequence}",
                ).joinToString(", ")
            })")
        }

        ComicEpisodesDetail(
            episodes = allEpisodes,
            nextPagingKey = nextKey,
            order = order,
        )
    }

    /**
     * 雑誌漫画のデータを読み込む
     * @param magazineId 雑誌漫画のID
     */
    override suspend fun loadMagazineComicsDetail(magazineId: String): MagazineComicsDetail {
        return withContext(Dispatchers.IO) {
            comicService.getMagazineComics(magazineId)
                .let(::MagazineComicsDetail)
        }
    }

    /**
     * 読んだ、読むマンガのデータ読み込み
     */
    override suspend fun loadReadComicsDetail(): ReadComicsDetail {
        // Replaces the whole shared cache under the mutex, including trendComics, which the patch
        // method never changes.
        return withContext(Dispatchers.IO) {
            comicService.getReadComics()
                .let(::ReadComicsDetail)
                .also { detail ->
                    readComicsDetailMutex.withLock {
                        readComicsDetailCache = detail
                    }
                }
        }
    }

    override suspend fun postDalrero(
        comicId: String,
        episodeId: String?,
        message: String,
        isAllowPublished: Boolean,
        isSpoiler: Boolean
    ): DalreroPostResult {
        // The message is trimmed of leading and trailing whitespace before posting; the other
        // arguments are passed unchanged.
        return withContext(Dispatchers.IO) {
            comicService.postDalrero(
                comicId = comicId,
                message = message.trim(),
                isAllowPublished = isAllowPublished,
                isSpoiler = isSpoiler,
                episodeId = episodeId
            ).let(::DalreroPostResult)
        }
    }

    /**
     * Patches the cached entry with the unfollowed comic and then deletes the stored favorite
     * update timestamp for the id. Both steps are skipped if the API call throws.
     */
    override suspend fun removeFollowComic(comicId: String): Comic {
        val result = comicService.unfollowComic(comicId)
        val unfollowedComic = Comic(result.comic)
        updateReadComicsDetailCache(unfollowedComic)
        favoriteDao.deleteTimestamp(comicId)
        return unfollowedComic
    }

    override suspend fun removeSearchHistories() {
        try {
            // Builds the rows from an empty SearchHistories, then deletes all stored rows before
            // inserting them; errors are logged and swallowed.
            val histories = SearchHistory.SearchHistories(listOf()).values
                .map { LocalSearchHistory(it) }
            searchDao.deleteAll()
            searchDao.insertAll(*histories.toTypedArray())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override suspend fun removeSearchHistory(history: SearchHistory) {
        // Unlike addSearchHistory, any exception from the DAO reaches the caller.
        searchDao.delete(LocalSearchHistory(history))
    }

    override suspend fun reportDalrero(dalreroId: String) = withContext(Dispatchers.IO) {
        comicService.reportDalrero(dalreroId)
    }

    override suspend fun saveViewerResumedTimestamp() {
        // Overwrites any earlier timestamp; only the latest save is seen by
        // deleteViewerResumedTimestamp.
        viewerResumedTimestamp = System.currentTimeMillis()
    }

    /**
     * The two remote calls run one after the other; if either throws, nothing is returned.
     */
    override suspend fun searchComics(text: String): SearchedComicDetail {
        val result = comicService.searchComics(text)
        val discoveryConditions = discoveryService.getDiscoveryConditions()
        return SearchedComicDetail(
            remote = result,
            mostlySearchComics = discoveryConditions.mostlySearchComics
        )
    }
}
