/*
 * Immutable magazine record whose logo URL, release message and image may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicMagazine(
    val id: String,
    val name: String,
    val logoImageUrl: String?,
    val releaseDateMessage: String?,
    val image: RemoteImage?
)
