/*
 * Pairs a title with an ordered list of pickup entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSimulMagazinePickupContents(
    val title: String,
    val simulMagazinePickups: List<RemoteSimulMagazinePickup>
)
