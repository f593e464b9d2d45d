/*
 * Comic entry carrying a nullable type, coin and ticket flags, and a Float sortOrder.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSerializationComic(
    val shrinkComic: RemoteComicShrink,
    val type: String?,
    val coin: Boolean,
    val ticket: Boolean,
    val sortOrder: Float
)
