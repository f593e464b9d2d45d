/*
 * Flattens a Play Billing ProductDetails into a plain data class that holds its identity fields
 * and its one-time purchase price.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

data class ProductDetailsWrapper(
    val name: String,
    val title: String,
    val productId: String,
    val productType: String,
    val priceCurrencyCode: String?,
    val priceAmountMicros: Long?,
    val formattedPrice: String?,
) {
    /**
     * All three price fields come from oneTimePurchaseOfferDetails, so they are null together when
     * the product has no one-time offer.
     */
    constructor(productDetails: ProductDetails) : this(
        productDetails.name,
        productDetails.title,
        productDetails.productId,
        productDetails.productType,
        productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode,
        productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros,
        productDetails.oneTimePurchaseOfferDetails?.formattedPrice,
    )
}
