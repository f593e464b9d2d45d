/*
 * Holds two lists built from a remote ads response: advertised pickup comics and ComicShrink
 * entries, each converted from its remote item.
 */
package jp.rallelix.da.modules.model.palcy.comic

import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.wrapper.ads.AdvertisesResponse

data class AdvertiseContents(
    val pickupComics: List<ComicAdvertised>,
    val comics: List<ComicShrink>,
) {
    /**
     * Maps each remote list element by element, so order and size carry over unchanged.
     */
    constructor(remote: AdvertisesResponse) :
            this(remote.pickupComics.map { ComicAdvertised(it) },
                remote.comics.map { ComicShrink(it) }
        )
}
