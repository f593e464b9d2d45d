/*
 * Fetches the user's followed comics from a remote API, sorts the full list locally in one of four
 * orders, and keeps the last response in a companion-object cache so later calls can re-sort it
 * without a network request. A combined flow compares locally stored per-comic update timestamps
 * with the time the favorites tab was last opened, to signal whether anything is new.
 * updateFavoriteComicsUpdateTimestamp refreshes those stored timestamps from the limited endpoint,
 * and updateFavoriteTabOpenedTimestamp moves the comparison point. A one-shot flag lets one caller
 * request the read tab and the next check consume it.
 */
package jp.rallelix.da.modules.repository.palcy

import api.FollowedComicsApi
import app.database.dao.FavoriteComicUpdateTimestampDao
import app.extensions.isToday
import app.local.LocalComicDetailOpenedTimestamp
import app.local.LocalFavoriteComicUpdateTimestamp
import app.preferences2.PreferencesStore
import app.repository.FavoriteComicRepository
import jp.rallelix.da.modules.model.palcy.ComicDetailOpenedTimestamp
import jp.rallelix.da.modules.model.palcy.FavoriteComicSummary
import jp.rallelix.da.modules.model.palcy.FavoriteComicsDetail
import jp.rallelix.da.modules.model.palcy.ComicAction as FavoriteSortOrder
import jp.rallelix.da.modules.wrapper.ads.RemoteFollowsComicsResponseV5
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import java.util.Date

class PalcyFavoritesRepository(
    private val service: FollowedComicsApi,
    private val favoriteDao: FavoriteComicUpdateTimestampDao,
    private val sharedPreferences: PreferencesStore
) : FavoriteComicRepository {
    /**
     * Recomputes whenever either the DAO's timestamps or the stored opened timestamp emits;
     * entries with a null lastUpdateTimestamp are dropped before comparing.
     */
    private val isUpdateFavoriteTabStatus = combine(
        favoriteDao.observeTimestamps(),
        sharedPreferences.favoriteTabOpenedTimestampFlow
    ) { timestamps, lastTimestamp ->
        val timestampList = timestamps.mapNotNull { it.lastUpdateTimestamp }

        when (lastTimestamp > 0) {
            true -> {
                // For example, tab opened at 1000 and a comic updated at 1500 gives true; an
                // update at exactly 1000 does not count because the comparison is strict.
                timestampList.any { timestamp -> timestamp > lastTimestamp }
            }
            // Tab never opened: any comic updated today counts as new
            false -> {
                timestampList.any { Date(it).isToday() }
            }
        }
    }

    override suspend fun getFavoriteComics(favoriteSortOrder: FavoriteSortOrder): List<FavoriteComicSummary> {
        val response = service.getFollowedComics()
        // The cache lives in the companion object, so it is shared by every instance; it is
        // overwritten only after the API call returns, and stays as it was if the call throws.
        favoriteAllCache = response

        return sort(response, favoriteSortOrder)
    }

    override suspend fun getFavoriteComicsCache(favoriteSortOrder: FavoriteSortOrder): List<FavoriteComicSummary> {
        // Before any successful fetch the cache holds an empty list, so this returns an empty
        // result.
        return sort(favoriteAllCache, favoriteSortOrder)
    }

    private fun sort(
        response: RemoteFollowsComicsResponseV5,
        favoriteSortOrder: FavoriteSortOrder
    ): List<FavoriteComicSummary> {
        // UPDATE, READ and FOLLOW compare s2 against s1, so the newest timestamp comes first; RUBY
        // compares s1 against s2, giving ascending order. compareValues ranks null lowest, so
        // nulls end up last in the descending sorts and first for RUBY; sortedWith is stable, so
        // ties keep the server's order.
        val list = when (favoriteSortOrder) {
            FavoriteSortOrder.UPDATE -> {
                // 更新順
                response.followComics.sortedWith(Comparator { s1, s2 ->
                    compareValues(
                        s2.comic.latestUpdateTimestamp,
                        s1.comic.latestUpdateTimestamp
                    )
                })
            }
            FavoriteSortOrder.READ -> {
                // 既読順
                response.followComics.sortedWith(Comparator { s1, s2 ->
                    compareValues(
                        s2.comic.readTimestamp,
                        s1.comic.readTimestamp
                    )
                })
            }
            FavoriteSortOrder.RUBY -> {
                // ふりがな順
                response.followComics.sortedWith(Comparator { s1, s2 ->
                    compareValues(
                        s1.comic.ruby,
                        s2.comic.ruby
                    )
                })
            }
            FavoriteSortOrder.FOLLOW -> {
                // 登録順
                response.followComics.sortedWith(Comparator { s1, s2 ->
                    compareValues(
                        s2.comic.followedTimestamp,
                        s1.comic.followedTimestamp
                    )
                })
            }
        }
        return list.map { FavoriteComicSummary(it) }
    }

    override suspend fun getFavoriteComicsLimited(favoriteSortOrder: FavoriteSortOrder): FavoriteComicsDetail {
        // The enum name is lowercased for the request, e.g. READ is sent as "read".
        val response = service.getLimitedFollowedComics(favoriteSortOrder.name.lowercase())
        return FavoriteComicsDetail(response)
    }

    override suspend fun updateFavoriteComicsUpdateTimestamp() {
        val response = service.getLimitedFollowedComics("UPDATE".lowercase())
        val data = response.limitedFollowComics.map {
            LocalFavoriteComicUpdateTimestamp(FavoriteComicSummary(it))
        }
        // Replacing all rows feeds the new timestamps into isUpdateFavoriteTabStatus through
        // observeTimestamps.
        favoriteDao.replaceAllTimestamps(data)
    }

    override fun isUpdateFavoriteTabStatus(): Flow<Boolean> {
        return isUpdateFavoriteTabStatus
    }

    override suspend fun updateFavoriteTabOpenedTimestamp(timestamp: Long) {
        sharedPreferences.updateFavoriteTabOpenedTimestamp(timestamp)
    }

    override suspend fun getComicsDetailOpenedTimestamp(): List<ComicDetailOpenedTimestamp> {
        return favoriteDao.loadComicDetailOpenedTimestamps().map {
            ComicDetailOpenedTimestamp(it.comicId, it.comicDetailOpenedTimestamp)
        }
    }

    override suspend fun updateComicsDetailOpenedTimestamp(list: List<ComicDetailOpenedTimestamp>) {
        favoriteDao.insertComicDetailOpenedTimestamps(list.map {
            LocalComicDetailOpenedTimestamp(
                comicId = it.comicId,
                comicDetailOpenedTimestamp = it.lastUpdateTimestamp
            )
        })
    }

    override fun requestSelectingReadTab() {
        hasReadTabRequest = true
    }

    override fun hasReadTabRequest(): Boolean {
        // Read and clear: the first call after requestSelectingReadTab returns true, and later
        // calls return false until the next request.
        val value = hasReadTabRequest
        hasReadTabRequest = false
        return value
    }

    companion object {
        /**
         * Held in the companion object, so a request made through one instance is seen and cleared
         * by any other.
         */
        private var hasReadTabRequest = false
        private var favoriteAllCache: RemoteFollowsComicsResponseV5 =
            RemoteFollowsComicsResponseV5(listOf())
    }
}
