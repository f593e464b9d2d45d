/*
 * Holds a list of promotions, which can be built from a remote promotion detail.
 */
package jp.rallelix.da.modules.model.palcy.promotions

import jp.rallelix.da.modules.model.remote.RemotePromotionDetail
import promotion.Promotion

data class PromotionDetail(
    val promotions: List<Promotion>
) {
    /**
     * Maps each externalPromotions entry to one Promotion, keeping order and count.
     */
    constructor(remote: RemotePromotionDetail) : this(
        promotions = remote.externalPromotions.map { Promotion(it) }
    )
}
