/*
 * Builds sample in-app product details whose id and price derive from an index, so each index
 * yields a distinct product.
 */
package jp.rallelix.da.modules.factory.palcymodel

import app.billing.ProductDetailsWrapper

object ProductDetailsFactory {
    /**
     * Price scales with index+1. Index 0 gives 120,000,000 micros, formatted as ¥120, and index 2
     * gives 360,000,000 micros and ¥360.
     */
    fun createProductDetails(
        index: Int,
        name: String = "name: ProductDetails(index=$index)",
        title: String = "title: ProductDetails(index=$index)",
        productId: String = "development.product.id.${index}",
        productType: String = "inapp",
        priceCurrencyCode: String? = "JPY",
        priceAmountMicros: Long? = (index + 1) * 120_000_000L,
        formattedPrice: String? = "\uffe5${(index + 1) * 120}"
    ) = ProductDetailsWrapper(
        name = name,
        title = title,
        productId = productId,
        productType = productType,
        priceCurrencyCode = priceCurrencyCode,
        priceAmountMicros = priceAmountMicros,
        formattedPrice = formattedPrice
    )
}
