/*
 * Holds a layout id, a Float sort order, one RemoteAsyncNewcomerFeatureContents payload, an Int
 * peekCount and a nullable background color, all compared by data class equality.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutAsyncNewcomerFeature(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteAsyncNewcomerFeatureContents,
    val peekCount: Int,
    val backgroundColor: String?,
)
