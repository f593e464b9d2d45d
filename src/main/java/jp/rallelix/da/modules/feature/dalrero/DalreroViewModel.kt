/*
 * Loads one comic's fan letters page by page and merges each page into one growing list that skips
 * blocked users and keeps spoilers the user has opened shown. The same class posts, reports and
 * blocks fan letters through the repository. Each action starts a coroutine in viewModelScope and
 * returns a new LiveData that holds only that call's outcome. A successful post goes to the shared
 * postResult instead. openSpoilerDalrero only records an id, so it shows up on the next
 * loadFanletters.
 */
package jp.rallelix.da.modules.feature.dalrero

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ComicRepository
import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.comic.DalreroDetail
import kotlinx.coroutines.launch
import model.dalrero.Dalrero
import model.dalrero.DalreroPostResult
import timber.log.Timber

class DalreroViewModel(
    private val comicsRepository: ComicRepository,
    private val comicId: String,
    private val episodeId: String?
) : ViewModel() {

    /**
     * Last list built without error; a failed load hands it back with the exception, so the caller
     * keeps what it already showed.
     */
    private var detail: DalreroDetail? = null
    /**
     * Grows with every loaded page and is not cleared here, so duplicates are dropped when the
     * list is built, not on insert.
     */
    private val fanletters = mutableListOf<Dalrero>()
    /**
     * Spoiler ids the user opened; each rebuild of the list sets showMessage = true on these.
     */
    private val openedDalreroIds = mutableListOf<String>()

    private val _postResult = MutableLiveData<DalreroPostResult>()
    val postResult: LiveData<DalreroPostResult> = _postResult

    /**
     * The block shows in the list only after the next loadFanletters, which fetches the blocked
     * ids again.
     */
    fun blockDalrero(dalrero: Dalrero): LiveData<Result<Unit>> {
        return MutableLiveData<Result<Unit>>().also { resultLiveData ->
            viewModelScope.launch {
                try {
                    comicsRepository.blockDalreroUser(dalrero.userId)
                    resultLiveData.value = Result(Unit)
                } catch (exception: Exception) {
                    Timber.e(exception)
                    resultLiveData.value = Result(null, exception)
                }
            }
        }
    }

    fun loadFanletters(nextPagingKey: String?): LiveData<Result<DalreroDetail?>> {
        return MutableLiveData<Result<DalreroDetail?>>().also { resultLiveData ->
            viewModelScope.launch {
                try {
                    val detail = comicsRepository.getComicDalreroDetail(comicId, nextPagingKey)
                    val blockUserIds = comicsRepository.getDalreroBlockUserIds()

                    // If page one gives ids a,b and page two gives b,c, this list holds a,b,b,c
                    // and distinctBy keeps a,b,c, each at its first position.
                    fanletters += detail.fanletters
                    this@DalreroViewModel.detail = detail.copy(fanletters = fanletters
                        .distinctBy { it.id }
                        .filter {
                            // Blocked ids are read on every load, so a newly blocked user drops
                            // out of pages already loaded too.
                            !blockUserIds.contains(it.userId)
                        }
                        .map {
                            if (openedDalreroIds.contains(it.id)) {
                                it.copy(showMessage = true)
                            } else {
                                it
                            }
                        })

                    resultLiveData.value = Result(this@DalreroViewModel.detail)
                } catch (exception: Exception) {
                    Timber.e(exception)
                    resultLiveData.value = Result(this@DalreroViewModel.detail, exception)
                }
            }
        }
    }

    fun openSpoilerDalrero(dalrero: Dalrero) {
        // The check keeps each id in the list at most once.
        if (!openedDalreroIds.contains(dalrero.id)) {
            openedDalreroIds += dalrero.id
        }
    }

    fun postDalrero(
        message: String,
        isSpoiler: Boolean,
        isAllowPublished: Boolean,
    ): LiveData<Throwable?> {
        return MutableLiveData<Throwable?>().also { resultLiveData ->
            viewModelScope.launch {
                try {
                    val result = comicsRepository.postDalrero(
                        comicId = comicId,
                        episodeId = episodeId,
                        message = message,
                        isSpoiler = isSpoiler,
                        isAllowPublished = isAllowPublished,
                    )
                    // A success sets only postResult, so the returned LiveData gets a value only
                    // when posting fails.
                    _postResult.value = result
                } catch (exception: Exception) {
                    Timber.e(exception)
                    resultLiveData.value = exception
                }
            }
        }
    }

    /**
     * The returned LiveData gets a value only on failure; a successful report leaves it unset.
     */
    fun reportDalrero(dalrero: Dalrero): LiveData<Throwable?> {
        return MutableLiveData<Throwable?>().also { resultLiveData ->
            viewModelScope.launch {
                try {
                    comicsRepository.reportDalrero(dalrero.id)
                } catch (exception: Exception) {
                    Timber.e(exception)
                    resultLiveData.value = exception
                }
            }
        }
    }
}
