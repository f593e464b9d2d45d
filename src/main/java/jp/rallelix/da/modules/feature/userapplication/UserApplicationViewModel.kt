/*
 * Keeps a list of user applications and one selected application as observable state for the UI,
 * filled by coroutine calls to the applications repository. Each public method starts its own
 * request in the ViewModel's scope and returns at once with a new LiveData that carries only that
 * request's error. Successful data goes into the shared LiveData fields instead. sendInformation
 * also hands the returned win status to the stats repository.
 */
package jp.rallelix.da.modules.feature.userapplication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.StatsRepository
import repository.UserApplicationsRepository
import jp.rallelix.da.modules.model.palcy.UserApplication
import jp.rallelix.da.modules.model.palcy.UserApplications
import jp.rallelix.da.modules.model.palcy.UserApplicationWithStatus
import kotlinx.coroutines.launch
import resource.Resource

class UserApplicationViewModel(
    private val statsRepository: StatsRepository,
    private val userApplicationsRepository: UserApplicationsRepository
) : ViewModel() {
    private val _userApplications = MutableLiveData<UserApplications>()
    val userApplications: LiveData<UserApplications> = _userApplications

    /**
     * Written both by loadUserApplication and by sendInformation, so observers see whichever
     * request finished last.
     */
    private val _userApplication = MutableLiveData<UserApplication>()
    val userApplication: LiveData<UserApplication> = _userApplication

    fun loadApplications(): LiveData<Throwable> {
        // A new error holder per call, so callers must observe the returned object, not a shared
        // one, to learn of failures.
        val error = MutableLiveData<Throwable>()
        viewModelScope.launch {
            val result: Resource<UserApplications> = userApplicationsRepository.getUserApplications()
            if (result.isSuccess) {
                _userApplications.value = result.data
            }
            // Checked apart from isSuccess, so a result carrying both data and an error updates
            // both outputs.
            result.error?.let { error.value = it }
        }
        return error
    }

    fun loadUserApplication(userApplicationId: String): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()
        viewModelScope.launch {
            val result: Resource<UserApplication> = userApplicationsRepository.getUserApplication(userApplicationId)
            if (result.isSuccess) {
                _userApplication.value = result.data
            }
            result.error?.let { error.value = it }
        }
        return error
    }

    fun sendInformation(userApplication: UserApplication): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()
        viewModelScope.launch {
            val result: Resource<UserApplicationWithStatus> =
                userApplicationsRepository.getUserApplicationWithStatus(userApplication.id)
            if (result.isSuccess) {
                val userApplicationWithStatus = result.data!!
                // Only the application part of the combined result is exposed here; the win status
                // goes to the stats repository instead.
                _userApplication.value = userApplicationWithStatus.userApplication
                statsRepository.updateWinStatus(userApplicationWithStatus.winStatus)
            }
            result.error?.let { error.value = it }
        }
        return error
    }
}
