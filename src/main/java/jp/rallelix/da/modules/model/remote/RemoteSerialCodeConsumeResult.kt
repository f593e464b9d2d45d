/*
 * Carries a single boolean flag telling whether a gift is present.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteSerialCodeConsumeResult(
    val hasGift: Boolean
)
