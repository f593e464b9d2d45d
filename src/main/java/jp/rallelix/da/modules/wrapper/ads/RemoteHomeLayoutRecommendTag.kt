/*
 * Immutable value record that groups a layout id, a float sortOrder, RemoteComicTagRecommended
 * contents and a background color string that may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutRecommendTag(
        val layoutId: String,
        val sortOrder: Float,
        val contents: RemoteComicTagRecommended,
        val backgroundColor: String?
)
