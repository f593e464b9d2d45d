/*
 * Keeps the gift box list as observable Compose state and loads it from the remote source when the
 * view model is created. Receiving one or all gifts marks the state as loading, calls the
 * repository, then rebuilds the list from the cache. Failures turn the current state into an error
 * state. The receive calls also return their outcome as a Deferred Result. The two reload entry
 * points differ only in which flag they set before running the same remote load.
 */
package jp.rallelix.da.modules.feature.giftbox

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.model.palcy.Gift
import jp.rallelix.da.modules.model.palcy.ReceivedAllGiftsDetailV2
import jp.rallelix.da.modules.model.palcy.ReceivedSingleGiftDetailV2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.repository.GiftApi
import timber.log.Timber

class GiftboxViewModel(
    private val giftsRepository: GiftApi,
    initialLoadingState: DataState<ImmutableList<GiftboxItemModel>> = DataState.Loading(null)
) : ViewModel() {
    /**
     * Only this class writes it, and each load or receive ends by replacing it with Success or an
     * error derived from its previous value.
     */
    var giftsState: DataState<ImmutableList<GiftboxItemModel>> by mutableStateOf(initialLoadingState)
        private set
    val lazyListState: LazyListState = LazyListState()
    /**
     * Set to true by pull-to-refresh and cleared by loadGifts whether the load succeeds or fails.
     */
    var isRefreshing by mutableStateOf(false)

    init {
        loadGifts()
    }

    private fun loadGifts() {
        viewModelScope.launch {
            // The refresh flag is cleared before the new state is published.
            giftsState = try {
                val gifts = giftsRepository
                    .getGiftsFromRemote()
                    .gifts.map { GiftboxItemModel(it) }
                    .toImmutableList()
                DataState.Success(gifts)
            } catch (e: Exception) {
                // The error state is derived from the current state rather than created fresh.
                giftsState.toErrorState(e)
            } finally {
                isRefreshing = false
            }
        }
    }

    private suspend fun updateGiftsFromCache(): ImmutableList<GiftboxItemModel> = giftsRepository
        .getGiftsFromCache()
        .gifts.map { GiftboxItemModel(it) }
        .toImmutableList()

    /**
     * Awaiting it yields the repository result on success, or the caught exception wrapped as a
     * failure.
     */
    fun receiveAllGifts(): Deferred<Result<ReceivedAllGiftsDetailV2>> = viewModelScope.async {
        giftsState = giftsState.toLoadingState()
        try {
            val received = giftsRepository.receiveAllGifts()
            val newList = updateGiftsFromCache()
            giftsState = DataState.Success(newList)
            return@async Result.success(received)
        } catch (e: Exception) {
            Timber.e(e)
            giftsState = giftsState.toErrorState(e)
            return@async Result.failure(e)
        }
    }

    fun receiveGift(gift: Gift): Deferred<Result<ReceivedSingleGiftDetailV2>> =
        viewModelScope.async {
            giftsState = giftsState.toLoadingState()
            try {
                val received = giftsRepository.receiveGift(gift)
                val newList = updateGiftsFromCache()
                giftsState = DataState.Success(newList)
                return@async Result.success(received)
            } catch (e: Exception) {
                Timber.e(e)
                giftsState = giftsState.toErrorState(e)
                return@async Result.failure(e)
            }
        }

    fun reloadGiftsOnError() {
        // Unlike pull refresh, this path marks the list as loading before the remote load starts.
        giftsState = giftsState.toLoadingState()
        loadGifts()
    }

    fun reloadGiftsOnPullRefresh() {
        // giftsState is left unchanged here, so the pending refresh shows only through
        // isRefreshing.
        isRefreshing = true
        loadGifts()
    }
}
