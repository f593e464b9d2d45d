/*
 * Holds the observable state of one comic's detail screen and fills it from the comics and
 * episodes repositories. The state combines the fetched detail, the episode order, the expanded
 * flag and the ticket icon. Each action first posts Loading with the last known data. It then
 * launches a coroutine in viewModelScope that posts Success, or Result with the exception and the
 * old data. Most actions also return their own LiveData, so the caller can react to that single
 * outcome apart from the shared state.
 */
package jp.rallelix.da.modules.feature.comic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cf.ComicsRepository
import cf.EpisodesRepository
import cf.MissionsRepository
import jp.rallelix.da.modules.model.palcy.ComicFollowResult
import jp.rallelix.da.modules.model.palcy.UserHash
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder
import jp.rallelix.da.modules.model.palcy.missions.MissionAchievementDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber
import ze.Resource

class ComicDetailViewModel(
    private val comicsRepository: ComicsRepository,
    private val episodesRepository: EpisodesRepository,
    private val missionsRepository: MissionsRepository,
    private val comicId: String,
    private val userHash: UserHash
) : ViewModel() {

    private val _state = MutableLiveData<Resource<ComicDetailState>>()
    val state: LiveData<Resource<ComicDetailState>>
        get() = _state

    /**
     * Null until some state with data has been posted.
     */
    val title: String?
        get() = state.value?.data?.detail?.comic?.title

    private val _suggestedViewHeight = MutableLiveData<Int>()
    /**
     * Equal consecutive heights are dropped, so observers are notified only when the value
     * changes.
     */
    val suggestedViewHeight: LiveData<Int> = Transformations.distinctUntilChanged(_suggestedViewHeight)

    val updateMissionAchievement: Flow<Unit> = missionsRepository.getUpdateMissionAchievementDetail()

    /**
     * Fallback used by follow and unfollow when no earlier state exists: the comic's default
     * order, description collapsed, isOrderChanged false.
     */
    private suspend fun createDefaultComicDetailModel(comicDetail: ComicDetail): ComicDetailState {
        val order = comicDetail.defaultOrder
        val ticket = episodesRepository.getTicketIcon()
        return ComicDetailState(
            detail = comicDetail,
            order = order,
            isOrderChanged = false,
            isExpanded = false,
            ticketIcon = ticket
        )
    }

    /**
     * With changeOrder true and a non-null order, the Loading state already shows the new order
     * with isOrderChanged = true, e.g. while the fetch runs. Success then resets isOrderChanged to
     * false. If there is no previous data, Loading carries null. The returned LiveData receives a
     * value only on failure.
     */
    private fun loadComicDetail(order: ComicEpisodesOrder?, changeOrder: Boolean = false): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()
        val previousState = state.value?.data
        val loadingState = if (order != null && changeOrder) {
            previousState?.copy(order = order, isOrderChanged = true)
        } else {
            previousState
        }
        _state.value = Resource.Loading(loadingState)

        viewModelScope.launch {
            try {
                val detail = comicsRepository.getComicDetail(comicId, userHash.hash())
                // A null order, as on a first load with no state, falls back to the fetched
                // default order.
                val nextOrder = order ?: detail.defaultOrder
                // Read from the current state when the fetch finishes, so an expandDescription
                // call made during loading is kept.
                val isExpanded = state.value?.data?.isExpanded ?: false
                val ticket = episodesRepository.getTicketIcon()
                val nextState = ComicDetailState(
                    detail = detail,
                    order = nextOrder,
                    isOrderChanged = false,
                    isExpanded = isExpanded,
                    ticketIcon = ticket
                )
                _state.value = Resource.Success(nextState)
            } catch (exception: Exception) {
                Timber.e(exception)
                // Keeps the last data alongside the error so the screen is not emptied by a failed
                // load.
                _state.value = Resource.Result(state.value?.data, exception)
                error.value = exception
            }
        }
        return error
    }

    /**
     * Reloads while keeping the current order; before any state exists the order is null and the
     * default is used.
     */
    fun updateComicDetail(): LiveData<Throwable> {
        val order = state.value?.data?.order
        return loadComicDetail(order)
    }

    fun getMissionAchievementDetail(): LiveData<MissionAchievementDetail> {
        val missionLiveData = MutableLiveData<MissionAchievementDetail>()

        viewModelScope.launch {
            val response = missionsRepository.getMissionAchievementDetail()
            // On an unsuccessful response the returned LiveData never receives a value.
            if (response.isSuccessful) {
                missionLiveData.value = response.data
            }
        }

        return missionLiveData
    }

    fun changeOrder(order: ComicEpisodesOrder): LiveData<Throwable> {
        // Loads with the order that follows the given one, not the given order itself.
        return loadComicDetail(order.getNextOrder(), true)
    }

    fun expandDescription() {
        // Does nothing while no data is loaded.
        state.value?.data?.let { _state.value = Resource.Success(it.copy(isExpanded = true)) }
    }

    fun updateSuggestedViewHeight(height: Int) {
        _suggestedViewHeight.value = height
    }

    fun followComic(currentDetail: ComicDetail): LiveData<Resource<ComicFollowResult>> {
        val followComic = MutableLiveData<Resource<ComicFollowResult>>()
        _state.value = Resource.Loading(state.value?.data)

        viewModelScope.launch {
            try {
                val comicFollowResult = comicsRepository.followComic(comicId)

                val comicDetail = currentDetail.copy(comic = comicFollowResult.comic)
                // Copying the current state keeps its order and expanded flag and replaces only
                // the detail.
                val nextState = state.value?.data?.copy(detail = comicDetail) ?: createDefaultComicDetailModel(comicDetail)
                _state.value = Resource.Success(nextState)
                followComic.value = Resource.Success(comicFollowResult)

            } catch (exception: Exception) {
                Timber.e(exception)
                _state.value = Resource.Result(state.value?.data, exception)
                followComic.value = Resource.Result(null, exception)
            }
        }

        return followComic
    }

    fun unFollowComic(currentDetail: ComicDetail): LiveData<Resource.Result<ComicDetailState>> {
        val unFollowComic = MutableLiveData<Resource.Result<ComicDetailState>>()
        _state.value = Resource.Loading(state.value?.data)

        viewModelScope.launch {
            try {
                val comic = comicsRepository.removeFollowComic(comicId)

                val comicDetail = currentDetail.copy(comic = comic)
                val nextState = state.value?.data?.copy(detail = comicDetail) ?: createDefaultComicDetailModel(comicDetail)
                _state.value = Resource.Success(nextState)

            } catch (exception: Exception) {
                Timber.e(exception)
                val result = Resource.Result(state.value?.data, exception)
                _state.value = result
                // Only failures reach the returned LiveData; a successful unfollow shows up solely
                // through state.
                unFollowComic.value = result
            }
        }

        return unFollowComic
    }
}
