/*
 * Builds the list of gift history rows and publishes it through items. initLoadGiftHistories
 * fetches the first page and replaces the list. loadGiftHistories appends the next page to the
 * stored giftHistory and rebuilds every row. On a failure, the error message becomes a fill row
 * when no history is loaded, or a line row placed below the existing rows. requestLoad passes on
 * only the NicknameViewModel actions from the shared action stream.
 */
package jp.rallelix.da.modules.feature.history.gift

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.d
import i8.NicknameViewModel
import jp.rallelix.da.modules.action.core.error.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.feature.history.gift.item.GiftHistoryErrorFillItem
import jp.rallelix.da.modules.feature.history.gift.item.GiftHistoryErrorLineItem
import jp.rallelix.da.modules.feature.history.gift.item.GiftHistoryItem
import jp.rallelix.da.modules.feature.history.gift.item.GiftHistoryLoadingItem
import jp.rallelix.da.modules.feature.history.gift.item.GiftHistoryPagingItem
import jp.rallelix.da.modules.model.palcy.GiftHistory
import kotlinx.coroutines.launch
import v9.HistoriesRepository

class GiftHistoryViewModel(
    private val historiesRepository: HistoriesRepository
) : ViewModel() {

    private val _items = MutableLiveData<List<d>>()
    val items: LiveData<List<d>> = _items
    /**
     * RequestLoadFlow filters Dispatcher.actions, so observers receive only NicknameViewModel
     * actions.
     */
    val requestLoad: LiveData<NicknameViewModel> = RequestLoadFlow(Dispatcher.actions).asLiveData()
    /**
     * Holds the histories from every page loaded so far. The initial load replaces it, and each
     * successful paging load extends it.
     */
    private var giftHistory: List<GiftHistory> = listOf()

    private suspend fun createInitializeUpdateItemsAction() {
        try {
            val items = mutableListOf<d>()
            // A null key requests the first page.
            val response = historiesRepository.getUpdatedGiftHistories(null)
            giftHistory = response.histories
            items.addAll(
                response.histories.map { history ->
                    GiftHistoryItem(history)
                }
            )
            // The paging row is added even when nextPagingKey is null, unlike in
            // createUpdateItemsAction.
            items.add(GiftHistoryPagingItem(response.nextPagingKey))

            _items.value = items
        } catch (e: Exception) {
            val items = mutableListOf<d>()
            val message = e.getHttpErrorMessageWithCode()
            items.add(
                GiftHistoryErrorFillItem(
                    null,
                    message
                )
            )
            _items.value = items
        }
    }

    private suspend fun createUpdateItemsAction(nextPagingKey: String?) {
        // The snapshot is taken before the request, so the new page is appended to the history as
        // it was when the load started.
        val prevHistory = giftHistory.toList()
        try {
            val items = mutableListOf<d>()
            val response = historiesRepository.getUpdatedGiftHistories(nextPagingKey)
            giftHistory = prevHistory + response.histories
            items.addAll(giftHistory.map { GiftHistoryItem(it) })
            // When the combined history is empty, a loading row is shown instead of an empty list.
            if (items.isEmpty()) {
                items.add(GiftHistoryLoadingItem())
            }
            response.nextPagingKey?.let { pagingKey ->
                items.add(GiftHistoryPagingItem(pagingKey))
            }
            _items.value = items
        } catch (e: Exception) {
            val items = mutableListOf<d>()
            val message = e.getHttpErrorMessageWithCode()
            // giftHistory is only reassigned after a successful request, so the rows loaded
            // earlier stay visible.
            items.addAll(giftHistory.map { GiftHistoryItem(it) })
            // With no rows this gives a single fill row; with three rows it gives those three plus
            // one error line. Both keep the key of the page that failed.
            if (items.isEmpty()) {
                items.add(
                    GiftHistoryErrorFillItem(
                        nextPagingKey,
                        message
                    )
                )
            } else {
                items.add(
                    GiftHistoryErrorLineItem(
                        nextPagingKey,
                        message
                    )
                )
            }

            _items.value = items
        }
    }

    fun initLoadGiftHistories() {
        viewModelScope.launch {
            createInitializeUpdateItemsAction()
        }
    }

    fun loadGiftHistories(nextPagingKey: String? = null) {
        viewModelScope.launch {
            createUpdateItemsAction(nextPagingKey)
        }
    }
}
