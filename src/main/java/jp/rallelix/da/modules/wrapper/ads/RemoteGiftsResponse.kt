/*
 * Wraps a list of gifts in a single-field object.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteGiftsResponse(
    val gifts: List<RemoteGift>
)
