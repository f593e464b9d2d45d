/*
 * Groups a ComicMagazine, a MinimumComic, two Images and a background color string; the secondary
 * constructor builds each from the matching RemoteSimulMagazinePickup field.
 */
package app.home.model

import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteSimulMagazinePickup

data class SimulMagazinePickup(
    val whiteLogoImage: Image,
    val backgroundColor: String,
    val frameImage: Image,
    val magazine: ComicMagazine,
    val comic: MinimumComic
) {
    /**
     * Each nested remote value goes through its model's constructor; only backgroundColor is
     * passed unchanged, so its format is whatever the remote supplies.
     */
    constructor(remote: RemoteSimulMagazinePickup) : this(
            Image(remote.whiteLogoImage),
            remote.backgroundColor,
            Image(remote.frameImage),
            ComicMagazine(remote.magazine),
            MinimumComic(remote.comic))

    override fun toString(): String {
        return "SimulMagazinePickup(whiteLogoImage=$whiteLogoImage, backgroundColor=$backgroundColor, frameImage=$frameImage, magazine=$magazine, comic=$comic)"
    }
}
