/*
 * Has the same fields as RemoteSerializationComic, but holds a RemoteMinimumComic instead of a
 * RemoteComicShrink.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSerializationComicV2(
    val comic: RemoteMinimumComic,
    val type: String?,
    val coin: Boolean,
    val ticket: Boolean,
    val sortOrder: Float
)
