/*
 * Groups read comics with trending comics; the secondary constructor converts a remote V2 response
 * by wrapping each of its two fields in the matching model.
 */
package app.follow

import jp.rallelix.da.modules.model.palcy.follows.ReadComics
import jp.rallelix.da.modules.model.palcy.follows.TrendComics
import jp.rallelix.da.modules.wrapper.ads.RemoteReadComicsResponseV2

data class ReadComicsDetail(
    val readComics: ReadComics,
    val trendComics: TrendComics
) {
    constructor(remote: RemoteReadComicsResponseV2) : this(
        ReadComics(remote.readComics),
        TrendComics(remote.trendComics)
    )
}
