/*
 * Immutable layout record wrapping multiple-ranking contents, whose background color may be null.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHomeLayoutMultipleRanking(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteMultipleRanking,
    val backgroundColor: String?
)
