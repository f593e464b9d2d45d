/*
 * Gates and runs in-app update checks through the Play update client, and probes service health
 * through the timestamp store. observeUpdates may consult the stored last-check time first, then
 * sends each update result both to a per-call LiveData and to the shared flow returned by
 * getEvents. recordCheckTime saves the current time, and reportDownloadResult finishes a
 * downloaded update. Store failures are logged, not thrown.
 */
package app.health

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.daysFromToday
import app.repository.TimestampStore
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

class HealthViewModel(
    application: Application,
    private val healthsRepository: TimestampStore
) : ViewModel() {

    private val client = AppUpdateManagerFactory.create(application)

    private val mutableEvents = MutableSharedFlow<AppUpdateResult>()
    private val events: Flow<AppUpdateResult> = mutableEvents
    /**
     * Returns true when no timestamp is stored or its daysFromToday is -7 or lower. Any read
     * failure yields false, so a broken store skips the check rather than forcing it.
     */
    private suspend fun isUpdateNeeded(): Boolean {
        try {
            val timeStampMs = try {
                healthsRepository.getLastTimeStamp()
            } catch (e: Exception) {
                Timber.e(e)
                return false
            }
            if (timeStampMs != null) {
                val timestampDate = Date(timeStampMs)
                return timestampDate.daysFromToday().let {
                    it <= -7
                }
            }
            return true
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    fun fetchStatusCode(): LiveData<Int?> {
        // Each call gets a new LiveData, which stays null if checkHealth fails with anything other
        // than HttpException.
        val loadStatus = MutableLiveData<Int?>()

        viewModelScope.launch {
            try {
                healthsRepository.checkHealth()
                loadStatus.value = 200
            } catch (e: HttpException) {
                Timber.e(e)
                // For example, a 503 response posts 503 instead of 200.
                loadStatus.value = e.code()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return loadStatus
    }

    fun reportDownloadResult(downloadedResult: AppUpdateResult.Downloaded) {
        viewModelScope.launch {
            downloadedResult.completeUpdate()
        }
    }

    fun getEvents() = events

    fun observeUpdates(updateType: Int): LiveData<AppUpdateResult> {
        val direct = MutableLiveData<AppUpdateResult>()
        viewModelScope.launch {
            // Type 0 is only requested when the last check is old enough
            if (updateType == 0) {
                if (!isUpdateNeeded()) return@launch
            }

            client.requestUpdateFlow()
                .catch { Timber.d("requestAppUpdate: exception=$it") }
                .collect {
                    // With no replay or buffer, emit suspends until every current collector of
                    // getEvents takes the value, and the value is dropped when none are
                    // collecting.
                    mutableEvents.emit(it)
                    direct.value = it
                }
        }

        return direct
    }

    fun recordCheckTime() {
        viewModelScope.launch {
            try {
                healthsRepository.saveTimestamp(System.currentTimeMillis())
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
