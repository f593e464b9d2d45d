/*
 * Couples a RemoteComicShrink with an Int amount and a Long expiredTimestamp.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicLimitedCoin(
    val comic: RemoteComicShrink,
    val amount: Int,
    val expiredTimestamp: Long,
)
