/*
 * Declares two Retrofit GETs: one fetches a horoscope detail, and the other reports whether
 * horoscopes are available.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteHoroscopeAvailable
import jp.rallelix.da.modules.wrapper.ads.RemoteHoroscopePalcy2023Detail
import retrofit2.http.GET

/**
 * Apis related with horoscope
 */
interface HoroscopeApi {
    @GET("api/v1/horoscopes/palcy2023")
    suspend fun getHoroscopePalcy2023(): RemoteHoroscopePalcy2023Detail

    @GET("api/v1/horoscopes/available")
    suspend fun getHoroscopeAvailable(): RemoteHoroscopeAvailable
}
