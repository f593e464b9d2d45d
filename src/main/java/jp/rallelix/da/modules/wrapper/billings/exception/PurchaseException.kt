/*
 * Converts a PurchaseWrapper purchase state into a failure that carries the product details it
 * concerns, or null when the purchase completed. A non-null result is the error to raise, and null
 * means success.
 */
package jp.rallelix.da.modules.wrapper.billings.exception

import app.billing.ProductDetailsWrapper
import app.billing.PurchaseWrapper

sealed class PurchaseException : Exception() {
    abstract val productDetails: ProductDetailsWrapper

    class Unknown(override val productDetails: ProductDetailsWrapper) : PurchaseException()

    class Pending(override val productDetails: ProductDetailsWrapper) : PurchaseException()

    class UnspecifiedState(override val productDetails: ProductDetailsWrapper) : PurchaseException()

    companion object {
        /**
         * The when is exhaustive over PurchaseState; Unrecognized is matched by type, so every
         * instance of it maps to Unknown.
         */
        fun fromPurchaseState(purchaseState: PurchaseWrapper.PurchaseState, productDetails: ProductDetailsWrapper): PurchaseException? {
            return when (purchaseState) {
                PurchaseWrapper.PurchaseState.Pending -> Pending(productDetails)
                PurchaseWrapper.PurchaseState.Purchased -> null
                is PurchaseWrapper.PurchaseState.Unrecognized -> Unknown(productDetails)
                PurchaseWrapper.PurchaseState.Unspecified -> UnspecifiedState(productDetails)
            }
        }
    }
}
