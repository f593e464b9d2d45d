/*
 * Records one gift history entry; every field except id has a default, either an empty string or
 * zero.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteGiftHistory(
    val id: String,
    val title: String = "",
    val reward: String = "",
    val itemType: String = "",
    val receivedTimestamp: Long = 0
)
