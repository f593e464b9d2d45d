/*
 * Immutable promotion record pairing an id with a required image and a sortOrder.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicPromotion(
    val id: String,
    val image: RemoteImage,
    val sortOrder: Int
)
