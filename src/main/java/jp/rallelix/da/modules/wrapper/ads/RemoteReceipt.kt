/*
 * Value holder for a receipt string and its signature, both non-null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteReceipt(
    val receipt: String,
    val signature: String
)
