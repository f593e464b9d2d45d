/*
 * Turns a Play Billing BillingResult into a typed exception, one sealed subclass per known
 * response code, so callers can catch or branch on the kind of failure instead of comparing
 * integers. fromBillingResult reads the result's code and debug message once and hands both to the
 * chosen subclass, while ProductNotFoundFactory builds an Error without any BillingResult. Every
 * subclass shares the message getter, which formats the runtime class name with whatever code and
 * text are present.
 */
package jp.rallelix.da.modules.wrapper.billings.exception

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/**
 * The subclasses are data classes, so two instances with the same code and message compare equal
 * even though each is a Throwable; the base constructor passes no message, and message comes from
 * the getter below instead.
 */
sealed class FailedBillingClientException : Exception() {
    abstract val responseCode: Int?

    abstract val debugMessage: String?

    data class UserCanceled(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ServiceDisconnected(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class FeatureNotSupported(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ServiceUnavailable(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class BillingUnavailable(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ItemUnavailable(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class DeveloperError(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class Error(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ItemAlreadyOwned(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ItemNotOwned(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class NetworkError(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    data class Unknown(
        override val responseCode: Int?,
        override val debugMessage: String?,
    ) : FailedBillingClientException()

    object ProductNotFoundFactory {
        // Uses 404 and a fixed text rather than a BillingClient response code, so its responseCode
        // is not taken from the library's set; it formats as "Error [404] Not found product
        // details."
        fun notFoundError(): Error = Error(404, "Not found product details.")
    }

    companion object {
        fun fromBillingResult(billingResult: BillingResult): FailedBillingClientException {
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage

            // Each listed BillingResponseCode picks its matching subclass; any other value, OK
            // included since it is not listed, falls to Unknown with the raw code kept.
            return when (responseCode) {
                BillingClient.BillingResponseCode.USER_CANCELED -> UserCanceled(responseCode, debugMessage)
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> ServiceDisconnected(
                    responseCode,
                    debugMessage
                )
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> FeatureNotSupported(
                    responseCode,
                    debugMessage
                )
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> ServiceUnavailable(
                    responseCode,
                    debugMessage
                )
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingUnavailable(
                    responseCode,
                    debugMessage
                )
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> ItemUnavailable(
                    responseCode,
                    debugMessage
                )
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> DeveloperError(responseCode, debugMessage)
                BillingClient.BillingResponseCode.ERROR -> Error(responseCode, debugMessage)
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> ItemAlreadyOwned(
                    responseCode,
                    debugMessage
                )
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> ItemNotOwned(responseCode, debugMessage)
                BillingClient.BillingResponseCode.NETWORK_ERROR -> NetworkError(responseCode, debugMessage)
                else -> Unknown(responseCode, debugMessage)
            }
        }
    }

    /**
     * Computed on each read: the subclass name, then " [code]" if responseCode is non-null, then a
     * space and debugMessage if that is non-null; with both null, Unknown(null, null) gives just
     * "Unknown".
     */
    override val message: String
        get() = buildString {
            // simpleName is taken from the runtime class, so it names the subclass, not the sealed
            // base.
            append(this@FailedBillingClientException::class.simpleName)

            responseCode?.let { append(" [$it]") }
            if (debugMessage != null) append(" $debugMessage")
        }
}
