/*
 * Keeps one list of read comics, which the load and the follow changes both write. errors() starts
 * a load and returns a new LiveData for that load's failure. follow and unfollow also return their
 * own LiveData for each call. On success they refill the list from the repository's cached read
 * comics instead of loading it again. Every write runs in viewModelScope coroutines.
 */
package jp.rallelix.da.modules.feature.follow.readhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.follow.FollowMinimumComic
import app.repository.ComicRepository
import history.FollowReadHistoryData
import jp.rallelix.da.modules.model.palcy.ComicFollowResult
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The read-history page of another version over the tree's read comics (ComicRepository). A follow or unfollow shows
 * the cached read comics again, with the comic's new follow state.
 */
class FollowReadHistoryViewModel(
    private val comicRepository: ComicRepository
) : ViewModel() {
    private val itemsData = MutableLiveData<FollowReadHistoryData>()

    fun items(): LiveData<FollowReadHistoryData> = itemsData

    /** Loads the read history; the returned LiveData gets this load's error, if any. */
    fun errors(): LiveData<Throwable> {
        val errorData = MutableLiveData<Throwable>()
        viewModelScope.launch {
            try {
                itemsData.value = FollowReadHistoryData(comicRepository.loadReadComicsDetail())
            } catch (e: Exception) {
                errorData.value = e
            }
        }
        return errorData
    }

    fun follow(comic: FollowMinimumComic): LiveData<Resource<ComicFollowResult>> {
        // Starts as loading, so the caller sees a pending state before the coroutine ends.
        val resultData = MutableLiveData<Resource<ComicFollowResult>>(Resource.loading())
        viewModelScope.launch {
            resultData.value = try {
                // showCache runs inside the try through also, so if reading the cache throws, the
                // result is an error even though the follow went through.
                Resource.success(comicRepository.followComic(comic.comic.id)).also { showCache() }
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
        return resultData
    }

    fun unfollow(comic: FollowMinimumComic): LiveData<Throwable> {
        // Gets a value only on failure; a successful unfollow shows only through items().
        val errorData = MutableLiveData<Throwable>()
        viewModelScope.launch {
            try {
                comicRepository.removeFollowComic(comic.comic.id)
                showCache()
            } catch (e: Exception) {
                errorData.value = e
            }
        }
        return errorData
    }

    /**
     * Replaces the whole list with getReadComicsDetailCache's result. This lets a follow change
     * show in the rows.
     */
    private suspend fun showCache() {
        itemsData.value = FollowReadHistoryData(comicRepository.getReadComicsDetailCache())
    }
}
