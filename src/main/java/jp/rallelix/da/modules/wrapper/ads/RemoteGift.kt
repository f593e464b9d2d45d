/*
 * Holds one gift's text fields alongside an integer reward; only limitedCoinComicId may be null,
 * every other field is required.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteGift(
    val id: String,
    val title: String,
    val item: String,
    val reward: String,
    val itemType: String,
    val receiveExpiredDateStr: String,
    val rewardInt: Int,
    val limitedCoinComicId: String?
)
