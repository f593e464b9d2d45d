/*
 * Adapts HoroscopesService responses into horoscope model objects for the HoroscopesRepository
 * interface, and reads the system notification setting through the Application. Each method is an
 * independent suspend call with no shared state; those wrapped in withContext(Dispatchers.IO) run
 * their service calls there and hand the built model back to the caller's context.
 */
package jp.rallelix.da.modules.repository.palcy

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import repositories.HoroscopesRepository
import services.HoroscopesService
import jp.rallelix.da.modules.model.palcy.HoroscopeAvailable
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopeFortuneV2
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopePalcy2021Detail
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopePalcy2023Detail
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopeSignV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.Palcy2021ProfileResult

class PalcyHoroscopesRepository(
    private val application: Application,
    private val service: HoroscopesService,
) : HoroscopesRepository {

    override suspend fun getPalcy2023Detail(): HoroscopePalcy2023Detail {
        return HoroscopePalcy2023Detail(service.getPalcy2023Detail())
    }

    override suspend fun getPalcy2021Detail(): HoroscopePalcy2021Detail {
        return withContext(Dispatchers.IO) {
            // The detail and question requests run one after the other inside the same IO block,
            // and both must succeed before the combined object is built.
            HoroscopePalcy2021Detail(
                service.getPalcy2021Detail(),
                service.getPalcy2021Question()
            )
        }
    }

    override suspend fun getHoroscopeAvailable(): HoroscopeAvailable.Type {
        return withContext(Dispatchers.IO) {
            // Only the derived type is returned; the wrapping HoroscopeAvailable object is
            // discarded.
            HoroscopeAvailable(service.getHoroscopeAvailable()).type
        }
    }

    override suspend fun areNotificationsEnabled(): Boolean {
        // Reads the app-wide system setting for this application; no service call is made.
        return NotificationManagerCompat.from(application).areNotificationsEnabled()
    }

    override suspend fun postHoroscopePalcy2021Profile(
        signType: HoroscopeSignV2.SignType,
        fortuneTypes: List<HoroscopeFortuneV2.FortuneType>
    ): Palcy2021ProfileResult {
        return withContext(Dispatchers.IO) {
            Palcy2021ProfileResult(
                service.postPalcy2021Profile(
                    signType.name.lowercase(),
                    fortuneTypes.map { it.name.lowercase() }
                )
            )
        }
    }
}
