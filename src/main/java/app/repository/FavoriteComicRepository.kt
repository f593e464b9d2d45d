/*
 * Reads favorite comics in a ComicAction sort order, as a fresh fetch, a cached copy or a limited
 * detail. It also records timestamps: when the favorite tab was opened, the favorites' update
 * times, and when each comic's detail was opened.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.ComicAction
import jp.rallelix.da.modules.model.palcy.ComicDetailOpenedTimestamp
import jp.rallelix.da.modules.model.palcy.FavoriteComicSummary
import jp.rallelix.da.modules.model.palcy.FavoriteComicsDetail
import kotlinx.coroutines.flow.Flow

interface FavoriteComicRepository {
    suspend fun getFavoriteComics(favoriteSortOrder: ComicAction): List<FavoriteComicSummary>

    /**
     * Paired with hasReadTabRequest: this call records a request to select the read tab and that
     * call reports whether one exists. Both are non-suspend calls.
     */
    fun requestSelectingReadTab()

    fun hasReadTabRequest(): Boolean

    /**
     * Emits Booleans over time rather than a single answer.
     */
    fun isUpdateFavoriteTabStatus(): Flow<Boolean>

    suspend fun updateFavoriteTabOpenedTimestamp(timestamp: Long)

    suspend fun getFavoriteComicsCache(favoriteSortOrder: ComicAction): List<FavoriteComicSummary>

    suspend fun getFavoriteComicsLimited(favoriteSortOrder: ComicAction): FavoriteComicsDetail

    suspend fun updateFavoriteComicsUpdateTimestamp()

    suspend fun updateComicsDetailOpenedTimestamp(list: List<ComicDetailOpenedTimestamp>)

    suspend fun getComicsDetailOpenedTimestamp(): List<ComicDetailOpenedTimestamp>
}
