/*
 * Holds the user's list of applications in a LiveData that moves from Loading to Success or Error
 * as loadList runs in viewModelScope. Loading and Error both carry the previously loaded list, so
 * it stays available while a reload runs or after one fails. loadList also returns a per-call
 * LiveData that only ever receives that call's Error.
 */
package jp.rallelix.da.modules.feature.userapplication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ApplicationApi as UserApplicationsRepository
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.model.palcy.UserApplication
import jp.rallelix.da.modules.model.palcy.UserApplications
import kotlinx.coroutines.launch
import timber.log.Timber

class UserApplicationListViewModel(
    private val userApplicationsRepository: UserApplicationsRepository,
) : ViewModel() {

    private val mutableList = MutableLiveData<DataState<UserApplications>>()
    val list get() = mutableList as LiveData<DataState<UserApplications>>

    private val mutableSelected = MutableLiveData<UserApplication>()
    private val selected: LiveData<UserApplication> = mutableSelected

    /**
     * The returned LiveData stays empty on success; a new one is made on each call, so observers
     * only hear about the call they started.
     */
    fun loadList(): LiveData<DataState.Error<UserApplications>> =
        MutableLiveData<DataState.Error<UserApplications>>().also { data ->
            mutableList.value = DataState.Loading(list.value?.model)
            viewModelScope.launch {
                try {
                    mutableList.value = DataState.Success(
                        userApplicationsRepository.loadUserApplications()
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                    // list.value here is normally the Loading posted above, so the Error keeps the
                    // list from before the reload.
                    DataState.Error(list.value?.model, e).let {
                        mutableList.value = it
                        data.value = it
                    }
                }
            }
        }
}
