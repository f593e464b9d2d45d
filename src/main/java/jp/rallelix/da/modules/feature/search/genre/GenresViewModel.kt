/*
 * Fills a Groupie adapter with genre search items built from discovery conditions, and turns genre
 * taps into TapGenreEvent. updateFromCache shows a loading item only when the adapter is empty. It
 * then loads in viewModelScope and replaces the adapter's contents with tag items chosen by
 * GenreType, or with one retry item on failure. Load errors reach the caller through a LiveData
 * made per call. Taps go out through Dispatcher, and tapGenre reads them back from
 * Dispatcher.actions, keeping only TapGenreEvent values.
 */
package jp.rallelix.da.modules.feature.search.genre

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.repository.DiscoveryConditionsRepository as DiscoveriesRepository
import app.ui.error.ErrorItem
import event.TapGenreEvent
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.feature.search.genre.item.GenreItem
import jp.rallelix.da.modules.model.palcy.TagGenre
import kotlinx.coroutines.launch
import app.loading.LoadingFillItem as LoadingItem
import jp.rallelix.da.modules.feature.search.genre.item.SituationItem

class GenresViewModel(
    private val discoveriesRepository: DiscoveriesRepository
) : ViewModel() {

    val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()
    /**
     * asLiveData collects the filtered stream only while tapGenre has active observers.
     */
    val tapGenre: LiveData<TapGenreEvent> = GenresViewModelTapFlow(Dispatcher.actions).asLiveData()
    private val tapListener = object : GenreItem.GenreListener {
        // Only the tag goes into the event; genreType is dropped.
        override fun tapGenre(genreTag: TagGenre, genreType: GenreType) = Dispatcher.dispatch(TapGenreEvent(TapGenreEvent.Tap(genreTag)))
    }

    /**
     * Each call makes a new LiveData, so errors, including those from retries, reach only
     * observers of that call's result.
     */
    fun updateFromCache(type: GenreType): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()
        reloadFromCache(type, error, groupAdapter.itemCount == 0)
        return error
    }

    private fun reloadFromCache(type: GenreType, error: MutableLiveData<Throwable>, loading: Boolean) {
        if (loading) {
            groupAdapter.update(listOf(LoadingItem()))
        }
        viewModelScope.launch {
            val items = mutableListOf<Item<*>>()
            // Falls back to fetching the conditions when none are cached.
            val result = runCatching {
                discoveriesRepository.getCachedDiscoveryConditions() ?: discoveriesRepository.getDiscoveryConditions()
            }
            if (result.isSuccess) {
                val data = result.getOrThrow()!!
                // SITUATION tags become SituationItem, which is given no tapListener; the other
                // types share GenreItem.
                items += when (type) {
                    GenreType.DEFAULT -> data.genreAllTags.map { GenreItem(it, type, tapListener) }
                    GenreType.EMOTION -> data.emotionAllTags.map { GenreItem(it, type, tapListener) }
                    GenreType.SITUATION -> data.situationAllTags.map { SituationItem(it) }
                    GenreType.CATEGORY -> data.categoryAllTags.map { GenreItem(it, type, tapListener) }
                }
            }
            // An error that comes with a success is posted to the caller and the items stay. On
            // failure the error is posted to the caller and the list becomes a single retry item.
            result.exceptionOrNull()?.let {
                if (result.isSuccess) {
                    error.postValue(it)
                } else {
                    error.postValue(it)
                    items.clear()
                    // Retry reuses the same error LiveData and loading flag, so when the adapter
                    // was empty at the first call the loading item shows again.
                    items.add(ErrorItem { reloadFromCache(type, error, loading) })
                }
            }
            // update swaps the whole list, so the loading item shown earlier is removed here.
            groupAdapter.update(items)
        }
    }
}
