/*
 * Resends the request while the server answers 403, for up to MAX_RETRY_COUNT attempts in total.
 * Each 403 records a tracking event and sleeps count squared seconds. The last response is
 * returned even if it is still a 403.
 */
package jp.rallelix.da.modules.core.auth.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import timber.log.Timber
import app.tracking.LogCognitoErrorEvent
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.pow

class ForbiddenRetryInterceptor : Interceptor, KoinComponent {

    companion object {
        private const val MAX_RETRY_COUNT = 5

        // 基準の待機時間
        private const val SLEEP_BASE_TIME_MILLIS = 1000L
    }

    private fun getSleepTimeMillis(count: Int): Long {
        return count.toDouble().pow(2).toInt() * SLEEP_BASE_TIME_MILLIS
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val counter = AtomicInteger(0)
        val shouldRetry = AtomicBoolean(false)
        val responseRef = AtomicReference<Response>()
        do {
            // The previous response is closed before proceeding again, because OkHttp will not
            // make a new request through the chain while an earlier response is still open.
            responseRef.get()?.close()

            counter.incrementAndGet()
            val response = chain.proceed(chain.request())

            val logFormat = "%s: code=${response.code}, counter=${counter.get()}"
            responseRef.set(response)
            // 403 の時再リクエストを行う
            shouldRetry.set(response.code == 403)
            if (shouldRetry.get()) {
                LogCognitoErrorEvent(System.currentTimeMillis()).track()
                Timber.i(logFormat, "retry")
                // The sleep also happens after the fifth 403, so the waits are 1, 4, 9, 16 and 25
                // seconds.
                Thread.sleep(getSleepTimeMillis(counter.get()))
            } else {
                Timber.i(logFormat, "success")
            }

        } while (counter.get() < MAX_RETRY_COUNT && shouldRetry.get())

        return responseRef.get()
    }
}
