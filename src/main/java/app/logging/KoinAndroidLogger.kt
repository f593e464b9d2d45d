/*
 * Forwards Koin log messages to Android's Log under the tag [Koin], choosing the Log method by
 * level.
 */
package app.logging

import android.util.Log
import ya.LogLevel
import ya.Logger

/**
 * Android based Logger implementation
 */
class KoinAndroidLogger(level: LogLevel) : Logger(level) {
    override fun log(level: LogLevel, msg: String) {
        when(level) {
            LogLevel.DEBUG -> Log.d(KOIN_TAG, msg)
            LogLevel.INFO    -> Log.i(KOIN_TAG, msg)
            LogLevel.WARNING -> Log.w(KOIN_TAG, msg)
            // Any other level is logged as an error.
            LogLevel.ERROR   -> Log.e(KOIN_TAG, msg)
            else    -> Log.e(KOIN_TAG, msg)
        }
    }
}

private const val KOIN_TAG = "[Koin]"
