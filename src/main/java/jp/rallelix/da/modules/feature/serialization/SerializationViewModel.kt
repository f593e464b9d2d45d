/*
 * Fetches a serialization detail from MagazineApi and publishes it as LiveData, along with a load
 * state, an update flag and a day-of-week badge. loadSerialization is the entry point. After a
 * successful fetch, it stores the detail and marks the state Completed. It then starts checkUpdate
 * and fetchTodayStatus as separate coroutines, so those two values arrive later and in no fixed
 * order. Failures in the other coroutines are only logged.
 */
package jp.rallelix.da.modules.feature.serialization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import app.repository.MagazineApi

import app.serialization.model.SerializationDetail
import app.serialization.model.SerializationWeekBadge

import jp.rallelix.da.modules.model.palcy.DayOfWeek
import jp.rallelix.da.modules.model.palcy.serialization.MagazineSerialization
import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine
import resource.Resource

import kotlinx.coroutines.launch

import timber.log.Timber

class SerializationViewModel(
        private val serializationsRepository: MagazineApi
) : ViewModel() {

    /**
     * Holds whether the repository reports new magazines since the latest update timestamp;
     * checkUpdate sets it and dismissUpdate clears it.
     */
    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = mutableLoading

    private val mutableSerialization = MutableLiveData<SerializationDetail>()
    val serialization: LiveData<SerializationDetail> get() = mutableSerialization

    private val mutableDayStatus = MutableLiveData<SerializationWeekBadge>()
    val dayStatus: LiveData<SerializationWeekBadge> get() = mutableDayStatus

    /**
     * Starts at Idle, moves to Completed after a successful load, or to Error after a failed first
     * load.
     */
    private val mutableState = MutableLiveData<LoadState2>(LoadState2.Idle)
    val state: LiveData<LoadState2> = mutableState

    private fun checkUpdate(magazineSerialization: MagazineSerialization) {
        viewModelScope.launch {
            try {
                val isUpdated = serializationsRepository.hasNewMagazines(magazineSerialization.latestUpdatedTimestamp)
                mutableLoading.value = isUpdated
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun fetchTodayStatus() {
        viewModelScope.launch {
            try {
                val millis = System.currentTimeMillis()
                val today = DayOfWeek.fromTimestamp(millis)
                val hasUnreadMagazines = serializationsRepository.hasUnreadMagazines(millis)
                // The flag is the inverse of the unread check, so a day with unread magazines gets
                // false; updateDayOfWeek sets true.
                mutableDayStatus.value = SerializationWeekBadge(today, !hasUnreadMagazines)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun dismissUpdate() {
        viewModelScope.launch {
            try {
                val millis = System.currentTimeMillis()
                // The flag clears only after the save succeeds; if the save throws, loading keeps
                // its value.
                serializationsRepository.saveNewMagazineTime(millis)
                mutableLoading.value = false
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun updateDayOfWeek(dayOfWeek: DayOfWeek) {
        viewModelScope.launch {
            try {
                val millis = System.currentTimeMillis()
                serializationsRepository.saveMagazineReadTime(millis)
                mutableDayStatus.value = SerializationWeekBadge(dayOfWeek, true)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun loadSerialization(): LiveData<Throwable> {
        // A reload after success keeps Completed, so the shown detail stays; any other state
        // resets to Idle.
        if (state.value != LoadState2.Completed) {
            mutableState.value = LoadState2.Idle
        }
        // Each call gets its own LiveData, so a caller sees only errors from its own load.
        val error = MutableLiveData<Throwable>()
        viewModelScope.launch {
            try {
                val result = serializationsRepository.getSerializationDetail()
                mutableSerialization.value = result
                mutableState.value = LoadState2.Completed

                // 更新の確認
                checkUpdate(result.magazineSerialization)

                fetchTodayStatus()
            } catch (e: Exception) {
                Timber.e(e)
                // Example: the state is Completed and the fetch throws, so error gets the
                // exception, and the old detail and state remain.
                if (state.value == LoadState2.Completed) {
                    error.value = e
                } else {
                    mutableState.value = LoadState2.Error(e)
                }
            }
        }
        return error
    }

    /** One magazine and its comics for SerializationMagazineActivity: loading first, then the magazine or the error. */
    fun simulMagazine(magazineId: String): LiveData<Resource<SimulMagazine>> = liveData {
        emit(Resource.loading())
        // The try is an expression, so exactly one value follows loading: success with the
        // SimulMagazine, or error with the exception.
        emit(
            try {
                Resource.success(serializationsRepository.getMagazineDetail(magazineId).simulMagazine)
            } catch (e: Exception) {
                Timber.e(e)
                Resource.error(e)
            }
        )
    }
}
