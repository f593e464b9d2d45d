/*
 * Converts a remote read-comics payload into ComicRead entries and exposes them ordered by
 * sortOrder.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteReadComics

data class ComicReadList(
    private val comics: List<ComicRead>
) {
    constructor(remote: RemoteReadComics) : this(remote.readComics.map {
        ComicRead(it)
    })

    val values: List<ComicRead>
        get() {
            // Builds a new sorted list on every read. sortedBy is stable, so entries with equal
            // sortOrder keep their input order.
            return comics.sortedBy { it.sortOrder }
        }
}
