/*
 * Pairs a coin offer with its store product details so both travel together.
 */
package jp.rallelix.da.modules.model.palcy

import app.billing.ProductDetailsWrapper

data class PurchaseItemV2(
    val coin: PurchaseCoinV2,
    val productDetails: ProductDetailsWrapper
)
