/*
 * Groups a list of RemoteReceipt values into one request object; the list may be empty.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteChargeRequest(
    val receipts: List<RemoteReceipt>
)
