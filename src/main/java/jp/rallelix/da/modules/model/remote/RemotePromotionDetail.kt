/*
 * Wraps a list of RemotePromotion entries under the single field externalPromotions.
 */
package jp.rallelix.da.modules.model.remote

data class RemotePromotionDetail(
    val externalPromotions: List<RemotePromotion>,
)
