/*
 * Adapts the network HoroscopeApi to the app-level HoroscopeApi by wrapping each raw response in
 * its model class.
 */
package jp.rallelix.da.modules.repository.palcy

import api.HoroscopeApi
import jp.rallelix.da.modules.model.palcy.HoroscopeAvailable
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopePalcy2023Detail

class HoroscopeRepository(
    private val service: HoroscopeApi,
) : app.repository.HoroscopeApi {
    override suspend fun getHoroscopePalcy2023Detail(): HoroscopePalcy2023Detail {
        return HoroscopePalcy2023Detail(service.getHoroscopePalcy2023())
    }

    override suspend fun getHoroscopeType(): HoroscopeAvailable.HoroscopeType {
        // Only the type is taken from the availability model, and the rest of the wrapped response
        // is dropped.
        return HoroscopeAvailable(service.getHoroscopeAvailable()).type
    }
}
