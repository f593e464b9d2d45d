/*
 * Extracts a readable message from Retrofit HttpException error bodies and shows it to the user.
 * Raw body text comes from errorBody, then is parsed either as a JSONObject or into a typed
 * object. Parse failures are logged and rethrown as FailedJsonParseException with the raw text
 * attached. The Throwable extensions give null for anything that is not an HttpException.
 * showErrorMessage shows a dialog when a message exists and a snackbar otherwise.
 */
package jp.rallelix.da.modules.action.core.error

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import java.io.IOException
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.wrapper.json.JSONObject
import jp.rallelix.da.modules.wrapper.json.JsonParser
import retrofit2.HttpException
import timber.log.Timber

/**
 * Throws NoErrorBodyException when either the response or its error body is null.
 */
val HttpException.errorBody: String
    @Throws(NoErrorBodyException::class, IOException::class)
    get() = response()?.errorBody()?.string() ?: throw NoErrorBodyException()

val HttpException.errorMessage: String?
    get() = try {
        val json = parseToJsonObject()
        // Prefers the errorMessage key and falls back to message. Any failure above, including a
        // missing body, is logged and yields null.
        json.getAsString("errorMessage") ?: json.getAsString("message")
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

@Throws(NoErrorBodyException::class, FailedJsonParseException::class, IOException::class)
fun HttpException.parseToJsonObject(): JSONObject {
    val json = errorBody
    return try {
        JsonParser.toJsonObject(json)
    } catch (e: Exception) {
        Timber.e(e)
        throw FailedJsonParseException(json)
    }
}

@Throws(NoErrorBodyException::class, FailedJsonParseException::class, IOException::class)
inline fun <reified T : Any> HttpException.parseToObject(): T {
    val json = errorBody
    return try {
        JsonParser.instance.fromJson(json, T::class.java)
    } catch (e: Exception) {
        Timber.e(e)
        throw FailedJsonParseException(json)
    }
}

val Throwable.httpErrorCode: Int?
    get() = (this as? HttpException)?.code()

val Throwable.httpErrorMessage: String?
    get() = (this as? HttpException)?.errorMessage

val Throwable.httpErrorMessageWithCode: String?
    get() = httpErrorMessage?.let { message -> "[$httpErrorCode] $message" }

fun Throwable.showErrorMessage(context: Context, view: View) {
    when (val errorMessage = httpErrorMessage) {
        // A null message makes the when yield null, so the elvis branch shows the snackbar
        // instead.
        null -> null
        else -> AlertDialog.Builder(context)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.y1) { _, _ -> }
                .show()
    } ?: run {
        Snackbar.make(view, R.string.L0, Snackbar.LENGTH_SHORT)
                .show()
    }
}
