/*
 * The favorite tab's limited list is held as Compose state. loadFavoriteComics marks the state
 * loading, then fetches the limited list and the opened timestamps and publishes a FavoriteModel
 * or an error state. A failure also emits a snackbar effect when the error state still carries a
 * model, and every load ends with the pull-to-refresh flag cleared. A new sort order is written to
 * preferences before the reload, because the load reads the order back from there.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences2.PreferencesStore
import app.repository.FavoriteComicRepository
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.model.palcy.ComicAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * お気に入りタブの一覧（件数制限あり）用のViewModel
 */
class FavoriteComicsViewModel(
    private val favoritesRepository: FavoriteComicRepository,
    private val sharedPreferences: PreferencesStore,
) : ViewModel() {

    var favoriteState: DataState<FavoriteModel> by mutableStateOf(DataState.Loading(null))
        private set

    var isPullRefreshing: Boolean by mutableStateOf(false)
        private set

    private val isFirstLaunchState = mutableStateOf(true)

    val isFirstLaunch: Boolean
        get() = isFirstLaunchState.value

    /**
     * Kept in the view model, so the list's scroll position outlives recomposition and
     * configuration changes of the screen.
     */
    val lazyListState = LazyListState()

    /**
     * With no replay, an error emitted while nothing collects is dropped; with collectors, emit
     * suspends until they receive it.
     */
    private val _showErrorSnackbarEffect = MutableSharedFlow<Throwable>()
    val showErrorSnackbarEffect: SharedFlow<Throwable>
        get() = _showErrorSnackbarEffect

    fun setFirstLaunch(isFirstLaunch: Boolean) {
        isFirstLaunchState.value = isFirstLaunch
    }

    fun setPullRefreshing() {
        isPullRefreshing = true
    }

    private fun getFavoriteSortOrder(): ComicAction {
        // The same stored name as FavoriteAllComicsViewModel reads, so both screens share one order.
        val sortOrder = sharedPreferences.favoriteSortOrder.uppercase()
        // Matching is case-insensitive on the stored side only, through uppercase; an unknown or
        // empty stored name falls back to ComicAction.default.
        return ComicAction.values().firstOrNull { it.name == sortOrder } ?: ComicAction.default
    }

    fun loadFavoriteComics() {
        favoriteState = favoriteState.toLoadingState()
        viewModelScope.launch {
            // The order is read inside the coroutine, after any updateSortOrder call has already
            // stored the new name.
            val sortOrder = getFavoriteSortOrder()
            try {
                val favoriteComicsDetail = favoritesRepository.getFavoriteComicsLimited(sortOrder)
                val timestamps = favoritesRepository.getComicsDetailOpenedTimestamp()
                favoriteState = DataState.Success(FavoriteModel(favoriteComicsDetail, timestamps, sortOrder))
            } catch (e: Exception) {
                Timber.e(e)
                favoriteState = favoriteState.toErrorState(e)
                // Listが取得済みの場合のみSnackbarを出す
                if (favoriteState.model != null) {
                    _showErrorSnackbarEffect.emit(e)
                }
            } finally {
                // The finally block clears the refresh flag after success, failure and coroutine
                // cancellation alike.
                isPullRefreshing = false
            }
        }
    }

    /**
     * 並び順を保存して一覧を読み直す
     */
    fun updateSortOrder(sortOrder: ComicAction) {
        // The order must be stored first because loadFavoriteComics takes no order parameter and
        // reads it from preferences.
        sharedPreferences.updateFavoriteSortOrder(sortOrder.name)
        loadFavoriteComics()
    }

    fun updateFavoriteTabOpenedTimestamp() {
        viewModelScope.launch {
            // The time is recorded as wall-clock milliseconds.
            favoritesRepository.updateFavoriteTabOpenedTimestamp(System.currentTimeMillis())
        }
    }
}
