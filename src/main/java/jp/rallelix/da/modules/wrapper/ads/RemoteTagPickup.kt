/*
 * Immutable pairing of a RemoteComicTag with an image URL, with value-based equality.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTagPickup(
        val tag: RemoteComicTag,
        val imageUrl: String
)
