/*
 * Holds three Int counts for coin, ticket and free, compared by value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicUpdateSummary(
    val coin: Int,
    val ticket: Int,
    val free: Int
)
