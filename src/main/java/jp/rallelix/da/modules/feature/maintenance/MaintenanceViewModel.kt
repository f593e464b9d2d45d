/*
 * Runs a health check through the injected store and turns its outcome into three observable
 * flows. checkHealth sets checking to true and launches the call, and on success sets error to
 * Error.Ok. An HttpException goes to handleHttpException, which maps status 503 and 412 to parsed
 * Error subtypes and otherwise exposes the raw exception on throwable. Any other exception is only
 * logged, leaving error and throwable unchanged. checking is reset in finally whatever the
 * outcome.
 */
package jp.rallelix.da.modules.feature.maintenance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.extensions.FailedJsonParseException
import jp.rallelix.da.modules.core.extensions.getErrorBody
import jp.rallelix.da.modules.model.palcy.results.proguard.Error
import jp.rallelix.da.modules.wrapper.json.JsonParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.repository.TimestampStore
import retrofit2.HttpException
import timber.log.Timber

class MaintenanceViewModel(private val healthsRepository: TimestampStore) : ViewModel() {
    private val _checking = MutableStateFlow(false)
    val checking: StateFlow<Boolean> = _checking

    private val _error = MutableStateFlow<Error?>(null)
    val error: StateFlow<Error?> = _error

    private val _throwable = MutableStateFlow<Throwable?>(null)
    val throwable: StateFlow<Throwable?> = _throwable

    fun checkHealth() {
        // Set before the coroutine starts, so observers see the check as in progress right away.
        _checking.value = true
        viewModelScope.launch {
            try {
                healthsRepository.checkHealth()
                _error.value = Error.Ok
            } catch (e: HttpException) {
                handleHttpException(e)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                _checking.value = false
            }
        }
    }

    private fun handleHttpException(e: HttpException) {
        val error = when (e.code()) {
            // Example: a 503 whose error body parses as Error.Maintenance ends up in error; if
            // parsing fails, parseError returns null and the same exception is published on
            // throwable instead.
            503 -> parseError<Error.Maintenance>(e)
            412 -> parseError<Error.ForceUpdate>(e)
            else -> null
        }
        if (error != null) {
            _error.value = error
        } else {
            _throwable.value = e
        }
    }

    /**
     * The reified type lets T::class.java reach the parser; the FailedJsonParseException thrown
     * inside, or any failure reading the body, is caught by runCatching and becomes null.
     */
    private inline fun <reified T : Error> parseError(e: HttpException): T? {
        return kotlin.runCatching {
            val body = e.getErrorBody()
            try {
                JsonParser.instance.fromJson(body, T::class.java)
            } catch (e: Exception) {
                Timber.e(e)
                throw FailedJsonParseException(body)
            }
        }.getOrNull()
    }
}
