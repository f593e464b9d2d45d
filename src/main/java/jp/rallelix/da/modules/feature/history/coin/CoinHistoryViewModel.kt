/*
 * Backs a coin history screen. Each fetch call makes a new LiveData, starts a coroutine in
 * viewModelScope that asks the history repository for one page, and sets the Result on it.
 * loadCoin writes to the shared coin LiveData and reports any failure through its own returned
 * LiveData.
 */
package jp.rallelix.da.modules.feature.history.coin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.HistoryApi as HistoriesRepository
import app.repository.UserDataRepository
import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.Coin
import jp.rallelix.da.modules.model.palcy.histories.ExpenseCoinHistoriesDetail
import jp.rallelix.da.modules.model.palcy.histories.PurchaseCoinHistoriesDetail
import kotlinx.coroutines.launch
import timber.log.Timber

class CoinHistoryViewModel(
    private val historiesRepository: HistoriesRepository,
    private val userStatsRepository: UserDataRepository
) : ViewModel() {
    private val mutableCoin = MutableLiveData<Coin>()
    val coin: LiveData<Coin> = mutableCoin

    /**
     * Each call returns a new LiveData, so earlier pages don't receive later results. The key,
     * null included, goes straight to the repository.
     */
    fun fetchExpenseHistories(nextPagingKey: Int?): LiveData<Result<ExpenseCoinHistoriesDetail>> =
        MutableLiveData<Result<ExpenseCoinHistoriesDetail>>().also {
            viewModelScope.launch {
                // The value is set when the repository call returns, unless the ViewModel has been
                // cleared by then.
                it.value = historiesRepository.getExpenseCoinHistoriesDetail(nextPagingKey)
            }
        }

    fun fetchPurchaseHistories(nextPagingKey: Int?): LiveData<Result<PurchaseCoinHistoriesDetail>> =
        MutableLiveData<Result<PurchaseCoinHistoriesDetail>>().also {
            viewModelScope.launch {
                it.value = historiesRepository.getPurchaseCoinHistoriesDetail(nextPagingKey)
            }
        }

    // Loads the user's coin into [coin]; the returned LiveData starts as null and receives any load error.
    fun loadCoin(): LiveData<Throwable?> = MutableLiveData<Throwable?>(null).also {
        viewModelScope.launch {
            // A null value in the returned LiveData means no error yet, not that loading finished.
            try {
                mutableCoin.value = userStatsRepository.getUserCoin()
            } catch (e: Exception) {
                Timber.e(e)
                it.value = e
            }
        }
    }
}
