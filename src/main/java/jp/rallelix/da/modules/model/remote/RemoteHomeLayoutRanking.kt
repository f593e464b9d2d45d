/*
 * Immutable ranking layout record that also carries an Int peek count and a nullable background
 * color.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHomeLayoutRanking(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteRanking,
    val peekCount: Int,
    val backgroundColor: String?
)
