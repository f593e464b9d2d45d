/*
 * Records one yell spend on an item, with both a text time and a numeric time.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteYellUseHistory(
    val id: String,
    val item: String,
    val yell: Long,
    val usedAt: String,
    val usedTimestamp: Long
)
