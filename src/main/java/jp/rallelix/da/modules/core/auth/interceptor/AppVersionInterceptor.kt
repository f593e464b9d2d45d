/*
 * Adds a fixed User-Agent header and an X-APP-VERSION header carrying the constructor's version
 * string to every outgoing request, then passes it down the chain.
 */
package jp.rallelix.da.modules.core.auth.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class AppVersionInterceptor(
    private val versionName: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().apply {
            addHeader("User-Agent", "Android")
            addHeader("X-APP-VERSION", versionName)
        }
        return chain.proceed(builder.build())
    }
}
