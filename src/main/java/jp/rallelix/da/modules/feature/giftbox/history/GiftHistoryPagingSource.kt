/*
 * Feeds gift histories to Paging page by page, using the last loaded item's id as the key for the
 * next request.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.repository.HistoryApi
import jp.rallelix.da.modules.model.palcy.GiftHistory
import timber.log.Timber

class GiftHistoryPagingSource(private val repository: HistoryApi) :
    PagingSource<String, GiftHistory>() {
    /**
     * Returning null makes every refresh restart from a null key, which is the first page.
     */
    override fun getRefreshKey(state: PagingState<String, GiftHistory>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, GiftHistory> {
        return try {
            val items = repository.getUpdatedGiftHistories(params.key)
            // There is no previous key, so paging only moves forward. An empty page gives a null
            // next key, which ends appending.
            LoadResult.Page(items, null, items.lastOrNull()?.id)
        } catch (e: Exception) {
            Timber.e(e)
            LoadResult.Error(e)
        }
    }
}
