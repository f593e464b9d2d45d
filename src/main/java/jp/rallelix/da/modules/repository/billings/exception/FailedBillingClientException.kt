/*
 * Turns a Play Billing result into a typed exception. fromBillingResult switches on the response
 * code to pick one subclass, and each subclass holds a Result copy of the code and debug message.
 * The exception message prints that Result. A null result, or any code without its own subclass,
 * becomes Unknown.
 */
package jp.rallelix.da.modules.repository.billings.exception

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

sealed class FailedBillingClientException : Exception() {

    /**
     * Keeps only the code and debug message, both null when the BillingResult is null; its
     * generated toString becomes the exception message.
     */
    data class Result(private val responseCode: Int?, private val debugMessage: String?) {
        constructor(billingResult: BillingResult?) : this(billingResult?.responseCode, billingResult?.debugMessage)
    }

    data class Unknown(override val result: Result) : FailedBillingClientException()

    data class ServiceTimeout(override val result: Result) : FailedBillingClientException()

    data class FeatureNotSupported(override val result: Result) : FailedBillingClientException()

    data class ServiceUnavailable(override val result: Result) : FailedBillingClientException()

    data class BillingUnavailable(override val result: Result) : FailedBillingClientException()

    data class ItemUnavailable(override val result: Result) : FailedBillingClientException()

    data class DeveloperError(override val result: Result) : FailedBillingClientException()

    data class ItemAlreadyOwned(override val result: Result) : FailedBillingClientException()

    data class ItemNotOwned(override val result: Result) : FailedBillingClientException()

    /**
     * Each subclass supplies this through its constructor parameter.
     */
    abstract val result: Result

    /**
     * Lets callers test for BillingUnavailable without a type check.
     */
    val isBillingUnavailable
        get() = this is BillingUnavailable

    override val message: String?
        get() = result.toString()

    companion object {
        fun fromBillingResult(billingResult: BillingResult?): FailedBillingClientException {
            val result = Result(billingResult)
            // A null billingResult gives a null code, which matches no branch and falls to
            // Unknown; so do OK and any other unlisted code.
            return when (billingResult?.responseCode) {
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> ServiceTimeout(result)
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> FeatureNotSupported(result)
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> ServiceUnavailable(result)
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingUnavailable(result)
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> ItemUnavailable(result)
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> DeveloperError(result)
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> ItemAlreadyOwned(result)
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> ItemNotOwned(result)
                else -> Unknown(result)
            }
        }
    }
}
