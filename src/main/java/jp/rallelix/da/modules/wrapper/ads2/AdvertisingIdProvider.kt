/*
 * Supplies advertising ID info from a suspend call; the result may be null.
 */
package jp.rallelix.da.modules.wrapper.ads2

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * AdvertisingIdを提供する
 */
interface AdvertisingIdProvider {
    suspend fun getAdvertisingIdInfo(): AdvertisingIdClient.Info?
}
