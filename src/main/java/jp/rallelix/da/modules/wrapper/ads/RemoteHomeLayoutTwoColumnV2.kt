/*
 * Immutable value record with RemoteHomeTwoColumnV2 contents and an integer peekCount, alongside a
 * layout id, a float sortOrder and a nullable color.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutTwoColumnV2(
        val layoutId: String,
        val sortOrder: Float,
        val contents: RemoteHomeTwoColumnV2,
        val peekCount: Int,
        val backgroundColor: String?
)
