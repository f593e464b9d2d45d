/*
 * Loads the repository's limited-coin comics into one LiveData and a failure into another. A
 * screen observes both and calls load, including again to retry.
 */
package jp.rallelix.da.modules.feature.mypage.limitedcoin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cf.LimitedCoinsRepository
import entity.LimitedCoin
import kotlinx.coroutines.launch
import timber.log.Timber

class LimitedCoinViewModel(private val limitedCoinsRepository: LimitedCoinsRepository) : ViewModel() {
    /**
     * Mutable only here; the public property gives callers a read-only view of it.
     */
    private val _limitedCoinComics = MutableLiveData<List<LimitedCoin>>()
    val limitedCoinComics: LiveData<List<LimitedCoin>> = _limitedCoinComics

    private val _loadError = MutableLiveData<Throwable>()
    val loadError: LiveData<Throwable> = _loadError

    /** Fetches the comics; a failure is posted to [loadError] and leaves the last list as it was. */
    fun load() {
        // Each call launches its own coroutine. If two calls overlap, the one that finishes last
        // sets the list.
        viewModelScope.launch {
            try {
                _limitedCoinComics.value = limitedCoinsRepository.getLimitedCoinComics()
            } catch (e: Exception) {
                Timber.e(e)
                _loadError.value = e
            }
        }
    }
}
