/*
 * Fetches limited-coin details from the service on the IO dispatcher and wraps each returned entry
 * as a LimitedCoin.
 */
package jp.rallelix.da.modules.repository.palcy

import cf.LimitedCoinsRepository
import df.LimitedCoinsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.LimitedCoin

class PalcyLimitedCoinsRepository(
    private val service: LimitedCoinsService
) : LimitedCoinsRepository {
    /**
     * Service exceptions are not caught here and reach the caller.
     */
    override suspend fun getLimitedCoinComics(): List<LimitedCoin> = withContext(Dispatchers.IO) {
        service.getLimitedCoinsDetail()
            .limitedCoins.map { LimitedCoin(it) }
    }
}
