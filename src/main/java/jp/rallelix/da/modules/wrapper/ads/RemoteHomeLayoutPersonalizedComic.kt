/*
 * Data class pairing layout fields with RemoteHomeLayoutPersonalizedContents, which carries just
 * title and type strings.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutPersonalizedComic(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteHomeLayoutPersonalizedContents,
    val backgroundColor: String?
)
