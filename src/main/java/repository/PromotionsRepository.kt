package repository

import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.promotions.PromotionDetail

/** The promotions the server offers; a failure comes back in the Result, not thrown. */
interface PromotionsRepository {
    suspend fun fetchPromotionDetail(): Result<PromotionDetail>
}
