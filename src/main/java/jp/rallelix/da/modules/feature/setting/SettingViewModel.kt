/*
 * Exposes settings-screen data as LiveData: a contact count taken from ContactStats actions on the
 * shared Dispatcher stream, the repository's profile flow, and per-call results for a nickname
 * lookup and a stats load. Each call method returns a fresh LiveData that one coroutine in
 * viewModelScope fills once.
 */
package jp.rallelix.da.modules.feature.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.repository.UserProfileApi as ProfilesRepository
import app.repository.UserDataRepository as StatsRepository

import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.model.palcy.UserProfile as PalcyProfile

import action.ContactStats
import app.util.result.Result as ApiResult

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import timber.log.Timber

class SettingViewModel(
    private val statsRepository: StatsRepository,
    private val profilesRepository: ProfilesRepository
) : ViewModel() {

    /**
     * contact count
     */
    val contact = Dispatcher.actions
        .filterIsInstance<ContactStats>()
        .map { it.count() }
        .asLiveData()

    /**
     * profile
     */
    val profile = statsRepository.profile.asLiveData()

    /**
     * update profile nickname then returns result
     */
    fun applyUpdateNickname(nickname: String): LiveData<ApiResult<PalcyProfile?>> {
        val data: MutableLiveData<ApiResult<PalcyProfile?>> = MutableLiveData()
        // Setting value directly works because viewModelScope runs on the main dispatcher; if the
        // ViewModel is cleared first, the coroutine is cancelled and the LiveData stays empty.
        viewModelScope.launch {
            try {
                val result = profilesRepository.getUserProfileByNickname(nickname)
                data.value = ApiResult(result)
            } catch (e: Exception) {
                Timber.e(e)
                // Failures are logged and still delivered, with a null payload and the exception
                // as the second argument.
                data.value = ApiResult(null, e)
            }
        }
        return data
    }

    fun loadStats(): LiveData<Throwable?> {
        val data: MutableLiveData<Throwable?> = MutableLiveData()

        viewModelScope.launch {
            // runCatching turns any thrown error into a failed Result, and the returned stats are
            // not kept.
            val stats = runCatching { statsRepository.getUserStats() }
            // Only failures are posted, so on success the returned LiveData never emits.
            if (stats.exceptionOrNull() != null) {
                data.value = stats.exceptionOrNull()
            }
        }
        return data
    }

}
