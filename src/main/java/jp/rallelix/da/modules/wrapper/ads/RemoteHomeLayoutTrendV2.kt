/*
 * Immutable value record that holds RemoteTrendV2 contents together with a layout id, a float
 * sortOrder and a nullable color.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutTrendV2(
        val layoutId: String,
        val sortOrder: Float,
        val contents: RemoteTrendV2,
        val backgroundColor: String?
)
