/*
 * Holds two separate integer coin counts, rewardCoin and coin, side by side.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteUserCoin(
    val rewardCoin: Int,
    val coin: Int
)
