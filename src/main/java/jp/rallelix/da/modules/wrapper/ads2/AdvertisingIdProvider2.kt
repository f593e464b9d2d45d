/*
 * Fetches the advertising ID info for the given context through AdvertisingIdClient.
 */
package jp.rallelix.da.modules.wrapper.ads2

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [AdvertisingIdClient.getAdvertisingIdInfo] を呼び出すクラス。
 */
class AdvertisingIdProvider2(private val context: Context): AdvertisingIdProvider {
    /**
     * Runs the blocking lookup on Dispatchers.IO; the caller suspends until it returns.
     */
    override suspend fun getAdvertisingIdInfo(): AdvertisingIdClient.Info = withContext(Dispatchers.IO) {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
    }
}
