/*
 * Immutable value record that pairs RemoteHomeTopic contents with a layout id, a float sortOrder
 * and a nullable background color.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutTopic(
        val layoutId: String,
        val sortOrder: Float,
        val contents: RemoteHomeTopic,
        val backgroundColor: String?
)
