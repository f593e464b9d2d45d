/*
 * Exposes the followed-comics list and the followed-comics detail as LiveData, each filled from
 * FollowsRepository inside viewModelScope. The load methods return a new error LiveData per call,
 * which receives the failure of that one fetch. Success data goes to the shared list and detail
 * holders.
 */
package jp.rallelix.da.modules.feature.follow.comics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cf.FollowsRepository
import hb.RefreshEvent
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.model.palcy.FollowComicSummary
import jp.rallelix.da.modules.model.palcy.FollowComicsDetail
import kotlinx.coroutines.launch

class FollowComicsViewModel(
    private val followsRepository: FollowsRepository
) : ViewModel() {
    private val detailData = MutableLiveData<FollowComicsDetail>()
    val detail: LiveData<FollowComicsDetail> = detailData

    private val listData = MutableLiveData<List<FollowComicSummary>>()
    val list: LiveData<List<FollowComicSummary>> = listData

    /**
     * Each call starts its own fetch and returns a fresh error LiveData, so observers of an
     * earlier call's LiveData never see this call's failure. The list is written only on success,
     * while any non-null error is posted on its own check.
     */
    fun loadAllFollowComics(): LiveData<Throwable> {
        val errorData = MutableLiveData<Throwable>()
        viewModelScope.launch {
            val result = followsRepository.fetchAllComics()
            if (result.isSuccess) listData.value = result.data
            result.error?.let { errorData.value = it }
        }
        return errorData
    }

    fun comics(): LiveData<List<FollowComicSummary>> = list

    /**
     * This is not a plain getter: every call runs loadAllFollowComics again, which starts a new
     * fetch.
     */
    fun errors(): LiveData<Throwable> = loadAllFollowComics()

    /**
     * When isHighlight is false, fetchDetail is used; when it is true, fetchDetailHighlight is
     * used. Both write the same detail LiveData, so whichever result arrives last wins.
     */
    fun loadFollowComicsDetailLimited(isHighlight: Boolean): LiveData<Throwable> {
        val errorData = MutableLiveData<Throwable>()
        viewModelScope.launch {
            val result = if (isHighlight.not()) {
                followsRepository.fetchDetail()
            } else {
                followsRepository.fetchDetailHighlight()
            }
            if (result.isSuccess) detailData.value = result.data
            result.error?.let { errorData.value = it }
        }
        return errorData
    }

    /**
     * RefreshEvent(false) is dispatched inside the coroutine only after refreshFollows returns.
     */
    fun refresh() {
        viewModelScope.launch {
            followsRepository.refreshFollows()
            RefreshEvent(false).dispatch()
        }
    }
}
