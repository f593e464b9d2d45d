/*
 * Keeps one user application's detail in a LiveData that moves through Loading, Success and Error
 * while repository calls run in viewModelScope. Both actions first post Loading carrying the model
 * shown so far, then replace it with the fetched model or with an Error that keeps that same
 * earlier model. loadDetail also returns its own LiveData that only receives the Error, so the
 * caller can react to that call failing. sendInformation also forwards the returned win status to
 * the stats repository.
 */
package jp.rallelix.da.modules.feature.userapplication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ApplicationApi as UserApplicationsRepository
import app.repository.UserDataRepository
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.model.palcy.UserApplication
import kotlinx.coroutines.launch
import timber.log.Timber

class UserApplicationDetailViewModel(
    private val statsRepository: UserDataRepository,
    private val userApplicationsRepository: UserApplicationsRepository,
) : ViewModel() {

    private val mutableDetail = MutableLiveData<DataState<UserApplication>>()
    val detail get() = mutableDetail as LiveData<DataState<UserApplication>>

    /**
     * Returns at once; the returned LiveData stays empty on success and gets the Error only if
     * this fetch throws. Each call makes a new one, so it never reports later calls.
     */
    fun loadDetail(userApplicationId: String): LiveData<DataState.Error<UserApplication>> =
        MutableLiveData<DataState.Error<UserApplication>>().also { data ->
            mutableDetail.value = DataState.Loading(detail.value?.model)
            viewModelScope.launch {
                try {
                    mutableDetail.value = DataState.Success(
                        userApplicationsRepository.getUserApplicationDetail(
                            applicationId = userApplicationId
                        ).userApplication
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                    // Unless another call changed it meanwhile, detail.value is the Loading posted
                    // above, so the Error keeps the model from before this call.
                    DataState.Error(detail.value?.model, e).let {
                        mutableDetail.value = it
                        data.value = it
                    }
                }
            }
        }

    /**
     * Failures here surface only through detail, since no error LiveData is returned.
     */
    fun sendInformation(userApplication: UserApplication) {
        mutableDetail.value = DataState.Loading(detail.value?.model)
        viewModelScope.launch {
            try {
                userApplicationsRepository.postSendInformation(applicationId = userApplication.id)
                    .also {
                        // detail is updated before the win status is pushed; if updateWinStatus
                        // throws, the catch replaces this Success with an Error holding the new
                        // model.
                        mutableDetail.value = DataState.Success(it.userApplication)
                        statsRepository.updateWinStatus(it.winStatus)
                    }
            } catch (e: Exception) {
                Timber.e(e)
                mutableDetail.value = DataState.Error(detail.value?.model, e)
            }
        }
    }
}
