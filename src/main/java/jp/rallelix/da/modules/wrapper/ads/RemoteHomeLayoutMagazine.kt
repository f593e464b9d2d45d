/*
 * Data class pairing layout fields with a single RemoteSimulMagazinePickupContents payload;
 * backgroundColor may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutMagazine(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteSimulMagazinePickupContents,
    val backgroundColor: String?
)
