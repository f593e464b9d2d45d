/*
 * Pulls the error body out of a Retrofit HttpException and reads it as JSON or as a typed object.
 * Parse failures are logged and rethrown as FailedJsonParseException. A missing body raises
 * NoErrorBodyException.
 */
package jp.rallelix.da.modules.core.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.rallelix.da.modules.wrapper.json.JSONObject
import jp.rallelix.da.modules.wrapper.json.JsonParser
import retrofit2.HttpException
import timber.log.Timber

fun HttpException.getErrorBody(): String = response()?.errorBody()?.string() ?: throw NoErrorBodyException()

fun HttpException.getErrorMessage(): String? = try {
    val json = parseToJsonObject()
    // Prefers errorMessage and falls back to message. Any exception from reading or parsing yields
    // null.
    json.getAsString("errorMessage") ?: json.getAsString("message")
} catch (e: Exception) {
    Timber.e(e)
    null
}

fun Throwable.getHttpErrorCode(): Int? = (this as? HttpException)?.code()

fun Throwable.getHttpErrorMessage(): String? = (this as? HttpException)?.getErrorMessage()

/**
 * For example, code 404 with the message "Not found" gives "[404] Not found". The result is null
 * when there is no message.
 */
fun Throwable.getHttpErrorMessageWithCode(): String? = this.getHttpErrorMessage()?.let { "[${this.getHttpErrorCode()}] $it" }

@Composable
fun rememberHttpErrorMessageWithCode(error: Throwable): String? = remember(error) { error.getHttpErrorMessageWithCode() }

fun HttpException.parseToJsonObject(): JSONObject {
    // The body is read outside the try, so NoErrorBodyException escapes without being wrapped.
    val json = getErrorBody()
    return try {
        JsonParser.toJsonObject(json)
    } catch (e: Exception) {
        Timber.e(e)
        throw FailedJsonParseException(json)
    }
}

inline fun <reified T> HttpException.parseToObject(): T {
    val json = getErrorBody()
    return try {
        JsonParser.instance.fromJson(json, T::class.java)
    } catch (e: Exception) {
        Timber.e(e)
        throw FailedJsonParseException(json)
    }
}
