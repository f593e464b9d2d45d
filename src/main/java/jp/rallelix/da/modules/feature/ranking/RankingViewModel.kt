/*
 * Holds a ranking list loaded from RankingApi and a stream of selected rankings, both exposed
 * read-only. fetchRankings loads in viewModelScope and either stores the list in rankings or logs
 * the exception and posts it to a LiveData made for that call, while publishRanking emits a
 * ranking on events.
 */
package jp.rallelix.da.modules.feature.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.model.palcy.ComicRanking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.repository.RankingApi
import timber.log.Timber

class RankingViewModel(private val repository: RankingApi) : ViewModel() {
    private val mutableRankings = MutableLiveData<List<ComicRanking>>()
    val rankings: LiveData<List<ComicRanking>> = mutableRankings

    /**
     * With default settings there is no replay or buffer, so emit suspends until every current
     * collector takes the value, and a ranking emitted with no collector is dropped.
     */
    private val mutableEvents = MutableSharedFlow<ComicRanking>()
    val events: SharedFlow<ComicRanking> = mutableEvents

    // The returned LiveData receives the error if loading the rankings fails.
    fun fetchRankings(): LiveData<Throwable> {
        // A fresh LiveData per call, so each caller sees only the failure of its own load.
        val err = MutableLiveData<Throwable>()

        viewModelScope.launch {
            try {
                mutableRankings.value = repository.getRankings()
            } catch (e: Exception) {
                Timber.e(e)
                err.value = e
            }
        }

        return err
    }

    fun publishRanking(ranking: ComicRanking) {
        viewModelScope.launch {
            mutableEvents.emit(ranking)
        }
    }
}
