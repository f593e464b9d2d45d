/*
 * Copies a Play Billing Purchase into a data class and maps its integer purchase state onto a
 * sealed class. Unknown state codes are kept in Unrecognized rather than failing. The product id
 * can also be read back from the purchase's original JSON.
 */
package app.billing

import com.android.billingclient.api.Purchase
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

data class PurchaseWrapper(
    val purchaseToken: String,
    val purchaseState: PurchaseState,
    val originalJson: String,
    val signature: String,
    val products: List<String>,
) {
    constructor(purchase: Purchase) : this(
        purchase.purchaseToken,
        PurchaseState.fromPurchase(purchase),
        purchase.originalJson,
        purchase.signature,
        purchase.products,
    )

    /**
     * Parses originalJson on every access. Returns null when there is no productId key, and throws
     * if the text is not a JSON object.
     */
    val productId: String?
        get() {
            return Json.parseToJsonElement(originalJson).jsonObject["productId"]?.jsonPrimitive?.content
        }

    sealed class PurchaseState {
        companion object Factory {
            fun fromPurchase(purchase: Purchase) = when(purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> Purchased
                Purchase.PurchaseState.PENDING -> Pending
                Purchase.PurchaseState.UNSPECIFIED_STATE -> Unspecified
                else -> Unrecognized(purchase.purchaseState)
            }
        }
        data object Purchased : PurchaseState()
        data object Pending : PurchaseState()
        data object Unspecified : PurchaseState()
        class Unrecognized(private val originalState: Int) : PurchaseState()
    }
}
