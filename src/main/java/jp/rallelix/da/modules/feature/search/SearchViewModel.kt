/*
 * Holds search screen state for the UI as LiveData and forwards history changes to ComicRepository
 * inside viewModelScope. search runs one cancellable job per distinct query, moving state from
 * Loading to Success or Failed. reset and onCleared cancel that job and return to Idle. Search
 * mode changes go out on a SharedFlow with no replay, so only active collectors see them.
 */
package jp.rallelix.da.modules.feature.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.repository.ComicRepository
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.model.palcy.SearchHistory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchViewModel(private val comicsRepository: ComicRepository) : ViewModel() {

    val searchHistories = comicsRepository.searchHistories.asLiveData()

    /**
     * Only the latest search runs; a new query or reset cancels the previous one.
     */
    private var searchJob: Job? = null

    /**
     * Repeating the same query, including null, does nothing; reset clears this so the next query
     * always runs.
     */
    private var lastQuery: String? = null


    private val mutableState = MutableLiveData<SearchState>(SearchState.Idle)

    val state: LiveData<SearchState> = mutableState

    // 検索モードを通知するイベント
    private val mutableSearchModeFlow = MutableSharedFlow<SearchMode>()
    val searchModeFlow: Flow<SearchMode> = mutableSearchModeFlow

    fun addComicSearchHistory(comic: SearchedComic) {
        viewModelScope.launch {
            try {
                comicsRepository.addSearchHistory(comic.id, comic.title)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun addSearchHistory(history: SearchHistory) {
        viewModelScope.launch {
            try {
                comicsRepository.addSearchHistory(history.id, history.title)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun reset() {
        searchJob?.cancel()
        searchJob = null
        lastQuery = null
        mutableState.value = SearchState.Idle
    }

    /**
     * Removes every stored search history; the returned LiveData gets a value only if that removal
     * throws.
     */
    fun getSearchHistoriesErrors(): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()
        viewModelScope.launch {
            try {
                comicsRepository.removeSearchHistories()
            } catch (e: Exception) {
                Timber.e(e)
                error.value = e
            }
        }
        return error
    }

    fun removeSearchHistory(history: SearchHistory) {
        viewModelScope.launch {
            // A failed removal is dropped without logging.
            runCatching {
                comicsRepository.removeSearchHistory(history)
            }
        }
    }

    fun setSearchMode(type: SearchMode) {
        viewModelScope.launch {
            // With no collectors this returns at once and the mode is lost; otherwise it suspends
            // until each collector takes it.
            mutableSearchModeFlow.emit(type)
        }
    }


    fun search(query: String?) {
        if (query == lastQuery) return
        lastQuery = query
        // Cancelling before the blank check lets a blank query stop an in-flight search, so a
        // stale result can't overwrite Idle.
        searchJob?.cancel()
        if (query.isNullOrBlank()) {
            mutableState.value = SearchState.Idle
            return
        }
        searchJob = viewModelScope.launch {
            mutableState.value = SearchState.Loading(query)
            try {
                val result = comicsRepository.searchComics(query)
                mutableState.value = SearchState.Success(
                    model = SearchResultsModel(result),
                    inputText = query
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                mutableState.value = SearchState.Failed(
                    errorMessage = e.getHttpErrorMessageWithCode()
                )
            }
        }
    }

    override fun onCleared() {
        reset()
        super.onCleared()
    }
}
