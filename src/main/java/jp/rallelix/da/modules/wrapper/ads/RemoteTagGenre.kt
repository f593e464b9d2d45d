/*
 * Immutable record of a RemoteComicTag, an icon image URL and an integer comic count.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTagGenre (
    val tag: RemoteComicTag,
    val iconImageUrl: String,
    val comicCount: Int
)
