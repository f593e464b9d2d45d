/*
 * Builds a reward-page URL and publishes it as a DataState through LiveData. The reward's URL
 * comes from the repository, and the device advertising ID is added as the "sad" query parameter
 * when it can be read. If fetching the URL fails, an error state is published and the work stops.
 * If reading the advertising ID fails, the error is only logged and the URL is published without
 * the parameter.
 */
package jp.rallelix.da.modules.feature.skyflag

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PurchaseRepository
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.wrapper.ads2.AdvertisingIdProvider
import kotlinx.coroutines.launch
import timber.log.Timber

class SkyflagAppRewardViewModel(
    private val repository: PurchaseRepository,
    private val advertisingIdClient: AdvertisingIdProvider
) : ViewModel() {

    private val mutableResult = MutableLiveData<DataState<String>>()
    val result = mutableResult as LiveData<DataState<String>>

    fun loadSkyflagAppReward() {
        // The loading state is derived from the current value and set on the calling thread,
        // before the coroutine starts.
        mutableResult.value = result.value.toLoadingState()
        viewModelScope.launch {
            var skyflagUrl = try {
                // A null reward is turned into an exception, so it takes the same error path as a
                // failed repository call.
                Uri.parse((repository.getSkyflagAppReward() ?: throw Exception()).url).buildUpon()
            } catch (e: Exception) {
                Timber.e(e)
                mutableResult.value = result.value.toErrorState(e)
                // This ends only the coroutine, so no URL is published after an error state.
                return@launch
            }

            skyflagUrl = try {
                val advertisingId = advertisingIdClient.getAdvertisingIdInfo()
                // A null info makes `!!` throw, which is caught below, so a missing ID is handled
                // like a failed lookup.
                skyflagUrl.appendQueryParameter("sad", advertisingId!!.id)
                skyflagUrl
            } catch (e: Exception) {
                // 広告ID取得でエラーになっても無視する
                Timber.e(e)
                skyflagUrl
            }

            try {
                // Success replaces the state outright instead of deriving it from the previous
                // value.
                mutableResult.value = DataState.Success(skyflagUrl.build().toString())
            } catch (e: Exception) {
                Timber.e(e)
                mutableResult.value = result.value.toErrorState(e)
            }
        }
    }
}
