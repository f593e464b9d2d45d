/*
 * Data class pairing layout fields with one RemoteMultipleRankingV2 payload; only backgroundColor
 * may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutMultipleRankingV2(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteMultipleRankingV2,
    val backgroundColor: String?
)
