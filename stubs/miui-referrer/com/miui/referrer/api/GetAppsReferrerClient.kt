// Stand-in for Xiaomi's GetApps install-referrer client (com.miui.referrer.api, which the registries
// don't serve), which the AppsFlyer SDK asks where the app was installed from. This machine has no
// GetApps store: a connection reports the service unavailable (code 1, as the SDK reads the codes),
// and no referrer can be read.
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor(private val context: Context) {
    companion object {
        private const val SERVICE_UNAVAILABLE = 1

        fun newBuilder(context: Context) = Builder(context)
    }

    class Builder(private val context: Context) {
        fun build() = GetAppsReferrerClient(context)
    }

    fun startConnection(listener: GetAppsReferrerStateListener) =
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)

    fun isReady() = false

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("not connected: no GetApps store here")

    fun endConnection() {
    }
}

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}

/** What the store tells of the install; the stand-in never has one to give. */
class GetAppsReferrerDetails(
    val installReferrer: String?,
    val installVersion: String?,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
)
