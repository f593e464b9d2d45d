/*
 * Sealed set of billing-client failures, one data-class case per failure kind, so a when over it
 * can be exhaustive. Every case carries the same nullable response code and debug message, and
 * compares equal by those two values.
 */
package jp.rallelix.da.modules.model.palcy.exception

/**
 * Calls Exception() with no arguments, so message and cause stay null and the details live only in
 * each case's fields.
 */
sealed class FailedBillingClientException : Exception() {

    /**
     * Both fields are nullable, so a failure can be built even when no response code or debug
     * message was available.
     */
    data class Unknown(
            val responseCode: Int?,
            val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ServiceTimeout(
            val responseCode: Int?,
            val debugMessage: String?,
    ) : FailedBillingClientException()

    data class FeatureNotSupported(
            val responseCode: Int?,
            val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ServiceUnavailable(
            val responseCode: Int?,
            val debugMessage: String?,
    ) : FailedBillingClientException()

    data class BillingUnavailable(
            val responseCode: Int?,
            val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ItemUnavailable(
            val responseCode: Int?,
            val debugMessage: String?,
    ) : FailedBillingClientException()

    data class DeveloperError(
            val responseCode: Int?,
            val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ItemAlreadyOwned(
            val responseCode: Int?,
            val debugMessage: String?,
    ) : FailedBillingClientException()

    data class ItemNotOwned(
            val responseCode: Int?,
            val debugMessage: String?,
    ) : FailedBillingClientException()
}
