/*
 * Pairs one magazine with its comics, converting a remote response by building the ComicMagazine
 * and mapping each remote comic to a ComicShrink.
 */
package jp.rallelix.da.modules.model.palcy.comic

import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteMagazineComicsDetail

data class MagazineComicsDetail(
    val magazine: ComicMagazine,
    val comics: List<ComicShrink>
) {
    constructor(remote: RemoteMagazineComicsDetail) : this(
        magazine = ComicMagazine(remote.magazine),
        comics = remote.comics.map { ComicShrink(it) }
    )
}
