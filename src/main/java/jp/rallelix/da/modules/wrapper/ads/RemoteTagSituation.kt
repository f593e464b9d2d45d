/*
 * Immutable pairing of a RemoteComicTag with an integer comic count; equality compares both
 * fields.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTagSituation (
    val tag: RemoteComicTag,
    val comicCount: Int
)
