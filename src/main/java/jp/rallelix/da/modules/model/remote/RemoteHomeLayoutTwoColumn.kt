/*
 * Immutable two-column layout record with an Int peek count; its background color may be null.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHomeLayoutTwoColumn(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteHomeTwoColumn,
    val peekCount: Int,
    val backgroundColor: String?
)
