/*
 * Holds one prize's icon URL, type string and integer amount.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMissionPrize(
    val iconImageUrl: String,
    val prizeType: String,
    val amount: Int
)
