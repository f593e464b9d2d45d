/*
 * Helpers to test a BillingResult for failure and turn it into an exception.
 */
package jp.rallelix.da.modules.wrapper.billings

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import jp.rallelix.da.modules.wrapper.billings.exception.FailedBillingClientException

/**
 * True for every response code other than OK.
 */
val BillingResult.isNotOk: Boolean
    get() = responseCode != BillingResponseCode.OK

fun BillingResult.asException(): FailedBillingClientException =
    FailedBillingClientException.fromBillingResult(this)
