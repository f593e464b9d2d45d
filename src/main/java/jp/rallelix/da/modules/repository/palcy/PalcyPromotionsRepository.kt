/*
 * Fetches the promotions from the API and wraps them in a Result; any Exception is logged and
 * returned as a failed Result instead of being thrown.
 */
package jp.rallelix.da.modules.repository.palcy

import api.PromotionApi
import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.promotions.PromotionDetail
import repository.PromotionsRepository
import timber.log.Timber

class PalcyPromotionsRepository(private val service: PromotionApi) : PromotionsRepository {
    override suspend fun fetchPromotionDetail(): Result<PromotionDetail> = try {
        Result(PromotionDetail(service.getPromotions()))
    } catch (e: Exception) {
        Timber.e(e)
        Result(null, e)
    }
}
