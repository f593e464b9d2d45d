/*
 * Immutable record wrapping a RemoteComicShrink with its sortOrder and a Long lastReadTimestamp.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicRead(
    val comic: RemoteComicShrink,
    val sortOrder: Int,
    val lastReadTimestamp: Long
)
