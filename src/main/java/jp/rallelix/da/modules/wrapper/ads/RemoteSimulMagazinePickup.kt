/*
 * Bundles a magazine, a comic, two images and a colour string; as a plain class, instances compare
 * by reference.
 */
package jp.rallelix.da.modules.wrapper.ads

class RemoteSimulMagazinePickup(
    val whiteLogoImage: RemoteImage,
    val backgroundColor: String,
    val frameImage: RemoteImage,
    val magazine: RemoteComicMagazine,
    val comic: RemoteMinimumComic
)
