/*
 * Suspending horoscope lookups of a detail model and a type nested in HoroscopeAvailable, both
 * taking no arguments.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.HoroscopeAvailable
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopePalcy2023Detail

interface HoroscopeApi {
    suspend fun getHoroscopePalcy2023Detail(): HoroscopePalcy2023Detail

    suspend fun getHoroscopeType(): HoroscopeAvailable.HoroscopeType
}
