/*
 * Builds a SimulMagazine from either of two remote payload types: the nested magazine and each
 * comic go through their own constructors, while the update message and sort order are copied as
 * they are.
 */
package jp.rallelix.da.modules.model.palcy.serialization

import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine
import jp.rallelix.da.modules.wrapper.ads.RemoteSimulMagazine
import jp.rallelix.da.modules.wrapper.ads.RemoteSimulMagazineV2

data class SimulMagazine(
    val comics: List<SerializationComic>,
    val magazine: ComicMagazine,
    val updatedMessage: String,
    val sortOrder: Float,
) {

    /**
     * Set once at construction from magazine. Because it is declared in the body, it is left out
     * of equals, hashCode, toString and copy parameters.
     */
    val id: String = magazine.id

    constructor(remote: RemoteSimulMagazine): this(
        magazine = ComicMagazine(remote.magazine),
        comics = remote.comics.map { SerializationComic(it) },
        updatedMessage = remote.updatedMessage,
        sortOrder = remote.sortOrder,
    )

    constructor(remote: RemoteSimulMagazineV2): this(
        comics = remote.comics.map { SerializationComic(it) },
        magazine = ComicMagazine(remote.magazine),
        updatedMessage = remote.updatedMessage,
        sortOrder = remote.sortOrder,
    )

}
