/*
 * Builds a sample PurchaseContentV2 with the requested number of items and no app reward URL. Each
 * item pairs a coin entry with product details for the same index.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.PurchaseContentV2
import jp.rallelix.da.modules.model.palcy.PurchaseCoinV2
import jp.rallelix.da.modules.model.palcy.PurchaseItemV2

object PurchaseContentFactory {
    fun create(size: Int): PurchaseContentV2 {
        return PurchaseContentV2(
            items = List(size) {
                createPurchaseItem(it)
            },
            appRewardUrl = null,
        )
    }

    private fun createPurchaseItem(index: Int): PurchaseItemV2 {
        return PurchaseItemV2(
            coin = createPurchaseCoin(index),
            productDetails = ProductDetailsFactory.createProductDetails(index),
        )
    }

    /**
     * value grows by 300 per index, so index 2 gives 900. A null or blank catchphrase, which is
     * three of the five choices, earns half the value as additional coin (450 here); otherwise it
     * is 0. bonusTicket is zero through index 4 and then rises by two, so index 6 gives 4.
     * remainCount is random in -2..3.
     */
    private fun createPurchaseCoin(
        index: Int,
        value: Int = (index + 1) * 300,
        catchphrase: String? = listOf(null, null, "", "初回限定!", "年末年始期間限定! 12/31日まで").random(),
        remainCount: Int? = (-2..3).random(),
        additionalCoin: Int? = if (catchphrase.isNullOrBlank()) value / 2 else 0,
        bonusTicket: Int = ((index - 4) * 2).coerceAtLeast(0),
    ): PurchaseCoinV2 {
        return PurchaseCoinV2(
            productId = index.toString(),
            value = value,
            catchphrase = catchphrase,
            remainCount = remainCount,
            additionalCoin = additionalCoin,
            bonusTicket = bonusTicket,
            sortOrder = index,
        )
    }
}
