/*
 * Immutable trend layout record; its generated copy() can replace any of its four fields.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHomeLayoutTrend(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteTrend,
    val backgroundColor: String?
)
