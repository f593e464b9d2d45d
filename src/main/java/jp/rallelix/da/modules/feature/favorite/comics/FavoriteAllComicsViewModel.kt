/*
 * Loads the user's favorite comics into a state flow for the screen, together with a
 * pull-to-refresh flag and a one-shot error event. Each load reads the sort order from preferences
 * and asks the repository for the list, falling back to the cached list. It then joins that list
 * with the comics' last-opened timestamps into a FavoriteAllModel. A failure is logged and turned
 * into an error state. A snackbar event is sent only when that error state still holds a model.
 * The refresh flag is raised at the start of a load and always cleared when it ends.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.model.palcy.ComicAction as FavoriteSortOrder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.preferences2.PreferencesStore
import app.repository.FavoriteComicRepository
import timber.log.Timber

class FavoriteAllComicsViewModel(
    private val favoritesRepository: FavoriteComicRepository,
    private val sharedPreferences: PreferencesStore,
) : ViewModel() {

    /**
     * Starts as Loading with a null model, so there is nothing to show until the first load
     * finishes.
     */
    private val _favoriteAllState = MutableStateFlow<DataState<FavoriteAllModel>>(DataState.Loading(null))
    val favoriteAllState: StateFlow<DataState<FavoriteAllModel>> = _favoriteAllState

    /**
     * Compose state, so composables that read isPullRefreshing recompose when a load starts or
     * finishes.
     */
    private var isPullRefreshingState = mutableStateOf(false)

    /**
     * No replay or buffer: emit suspends until collectors receive the error, and an error emitted
     * with no collector is lost.
     */
    private val _showErrorSnackbarEffect = MutableSharedFlow<Throwable>()
    val showErrorSnackbarEffect: SharedFlow<Throwable>
        get() = _showErrorSnackbarEffect

    val lazyListState = LazyListState()

    val isPullRefreshing: Boolean
        get() = isPullRefreshingState.value

    /**
     * The stored value is uppercased before matching enum names, so a lowercase stored name still
     * matches. An unknown or empty value gives the default order.
     */
    private fun getFavoriteSortOrder(): FavoriteSortOrder {
        val sortOrder = sharedPreferences.favoriteSortOrder.uppercase()
        return FavoriteSortOrder.values().firstOrNull { it.name == sortOrder }
            ?: FavoriteSortOrder.default
    }

    private fun setPullRefreshing(isPullRefreshing: Boolean) {
        isPullRefreshingState.value = isPullRefreshing
    }

    fun loadAllFavoriteComics(isSwipeRefresh: Boolean, requireScrollToTop: Boolean) {
        // Set before the coroutine starts so the refresh indicator and loading state change at
        // once.
        setPullRefreshing(isSwipeRefresh)
        _favoriteAllState.value = _favoriteAllState.value.toLoadingState()
        viewModelScope.launch {
            // Read once, so the fetch, the cache fallback and the model all use the same order
            // even if the preference changes during the load.
            val sortOrderSnapshot = getFavoriteSortOrder()
            try {
                try {
                    // お気に入りのリストを取得する
                    val favoriteComics = try {
                        favoritesRepository.getFavoriteComics(sortOrderSnapshot)
                    } catch (e: Exception) {
                        // Fall back to the cached list; rethrow the original error when there is none
                        val cacheFavorites = favoritesRepository.getFavoriteComicsCache(sortOrderSnapshot)
                        // An empty cache counts as no cache, so the network error is rethrown and
                        // handled below.
                        if (cacheFavorites.isEmpty()) {
                            throw e
                        } else {
                            cacheFavorites
                        }
                    }
                    // 更新漫画のリストを取得する
                    val lastComicsDetailOpenedIds = favoritesRepository.getComicsDetailOpenedTimestamp()
                    val model = FavoriteAllModel(
                        favoriteComicSummaryList = favoriteComics,
                        comicDetailOpenedTimestamps = lastComicsDetailOpenedIds,
                        favoriteSortOrder = sortOrderSnapshot,
                        requireScrollToTop = requireScrollToTop
                    )
                    _favoriteAllState.value = DataState.Success(model)
                } catch (e: Exception) {
                    Timber.e(e)
                    _favoriteAllState.value = _favoriteAllState.value.toErrorState(e)
                    // Only show a snackbar when there is still a model on screen to show it over.
                    if (_favoriteAllState.value.model != null) {
                        _showErrorSnackbarEffect.emit(e)
                    }
                }
            } finally {
                // Runs on success, failure and cancellation, so the refresh indicator never stays
                // on.
                setPullRefreshing(false)
            }
        }
    }

    /**
     * Only saves the preference; the new order takes effect on the next loadAllFavoriteComics
     * call.
     */
    fun updateFavoriteSortOrder(favoriteSortOrder: FavoriteSortOrder) {
        sharedPreferences.updateFavoriteSortOrder(favoriteSortOrder.name)
    }

    fun updateFavoriteTabOpenedTimestamp() {
        viewModelScope.launch {
            // Epoch milliseconds, taken when the coroutine runs.
            val lastFavoriteTimestampOpened = System.currentTimeMillis()
            favoritesRepository.updateFavoriteTabOpenedTimestamp(lastFavoriteTimestampOpened)
        }
    }

}
