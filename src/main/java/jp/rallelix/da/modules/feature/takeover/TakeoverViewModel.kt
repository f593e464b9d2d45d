/*
 * Runs TakeoverApi suspend calls in viewModelScope and hands each caller a new LiveData that
 * receives that call's single outcome. Most methods wrap the outcome in a Result: the value on
 * success, or null plus the exception, which is also logged with Timber. getErrors and getFailures
 * emit only the thrown exception. state mirrors the repository's takeover flow instead. Assigning
 * value inside viewModelScope is allowed because that scope runs on the main dispatcher.
 */
package jp.rallelix.da.modules.feature.takeover

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.notification.ComicTicketNotificationWorkManager
import kotlinx.coroutines.launch
import app.takeover.TakeoverConfirmResult
import app.takeover.TakeoverInformation
import app.repository.TakeoverApi
import app.util.result.Result
import timber.log.Timber

class TakeoverViewModel(
    private val takeoversRepository: TakeoverApi
) : ViewModel() {

    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val state: LiveData<TakeoverInformation> = takeoversRepository.observeTakeoverState().asLiveData()

    /**
     * A new ComicTicketNotificationWorkManager is built from the caller's context on every call,
     * so the ViewModel keeps no Context.
     */
    fun cancelComicTicketNotifications(context: Context) {
        ComicTicketNotificationWorkManager(context).cancelAllComicTicketNotificationRequest()
    }

    /**
     * Each call sends a new request, so calling it twice yields two independent LiveData objects
     * and two requests.
     */
    fun joinTakeover(takeoverId: String, password: String): LiveData<Result<TakeoverConfirmResult>> =
        MutableLiveData<Result<TakeoverConfirmResult>>().also { result ->
            viewModelScope.launch {
                try {
                    val takeoverResult = takeoversRepository.getTakeoverResult(takeoverId, password)
                    result.value = Result(takeoverResult)
                } catch (e: Exception) {
                    Timber.e(e)
                    result.value = Result(null, e)
                }
            }
        }

    /**
     * Calls takeOver with the id and password; a normal return is reported as Result(Unit).
     */
    fun checkTakeoverPassword(takeoverId: String, password: String): LiveData<Result<Unit>> =
        MutableLiveData<Result<Unit>>().also { result ->
            viewModelScope.launch {
                try {
                    takeoversRepository.takeOver(takeoverId, password)
                    result.value = Result(Unit)
                } catch (e: Exception) {
                    Timber.e(e)
                    result.value = Result(null, e)
                }
            }
        }

    /**
     * The LiveData gets a value only if generateTakeoverCode throws; a normal return emits nothing.
     */
    fun getErrors(): LiveData<Throwable> = MutableLiveData<Throwable>().also { result ->
        viewModelScope.launch {
            try {
                takeoversRepository.generateTakeoverCode()
            } catch (e: Exception) {
                Timber.e(e)
                result.value = e
            }
        }
    }

    /**
     * Same as getErrors, for getTakeoverInformation.
     */
    fun getFailures(): LiveData<Throwable> = MutableLiveData<Throwable>().also { result ->
        viewModelScope.launch {
            try {
                takeoversRepository.getTakeoverInformation()
            } catch (e: Exception) {
                Timber.e(e)
                result.value = e
            }
        }
    }

    /**
     * Sends only the password, with no takeover id; TakeoverSetPasswordFragment observes the
     * returned LiveData to re-enable its input row.
     */
    fun setPassword(password: String): LiveData<Result<Unit>> =
        MutableLiveData<Result<Unit>>().also { result ->
            viewModelScope.launch {
                try {
                    takeoversRepository.setTakeoverPassword(password)
                    result.value = Result(Unit)
                } catch (e: Exception) {
                    Timber.e(e)
                    result.value = Result(null, e)
                }
            }
        }
}
