/*
 * Contract for a suspending launch of a billing flow for one product id; failures throw
 * FailedBillingClientException.
 */
package jp.rallelix.da.modules.wrapper.billings

import android.app.Activity
import jp.rallelix.da.modules.wrapper.billings.exception.FailedBillingClientException

interface BillingFlowLauncher {
    @Throws(FailedBillingClientException::class)
    suspend fun launchBillingFlow(
        activity: Activity,
        productId: String
    )
}
