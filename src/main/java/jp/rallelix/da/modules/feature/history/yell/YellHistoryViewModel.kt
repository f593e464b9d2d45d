/*
 * Loads one page of yell use history by offset from the profile repository and delivers it as a
 * Result through a new LiveData made on each call.
 */
package jp.rallelix.da.modules.feature.history.yell

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.model.palcy.YellUseHistory
import kotlinx.coroutines.launch
import app.repository.UserProfileApi
import app.util.result.Result

class YellHistoryViewModel(
    private val profilesRepository: UserProfileApi
) : ViewModel() {

    fun fetchHistories(offset: Int): LiveData<Result<YellUseHistory.UseHistoryDetail>> {
        val data = MutableLiveData<Result<YellUseHistory.UseHistoryDetail>>()
        // The request runs in viewModelScope, so it is cancelled when the view model is cleared;
        // that scope runs on the main thread, which setting value requires.
        viewModelScope.launch {
            try {
                data.value = Result(profilesRepository.getYellUseHistory(offset))
            } catch (e: Exception) {
                // Failures are delivered as a Result holding null and the exception, not thrown.
                data.value = Result(null, e)
            }
        }
        return data
    }
}
