/*
 * Titled list of ComicShrink items converted from a remote history, one per remote comic and in
 * the same order.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteComicHistory

data class ComicHistory(
    val title: String,
    val comics: List<ComicShrink>
) {
    constructor(
        remote: RemoteComicHistory
    ) : this(
        title = remote.title,
        comics = remote.comics.map { ComicShrink(it) }
    )
}
