/*
 * Holds a list of serialization comics, built directly or by converting each remote comic through
 * SerializationComic's constructor.
 */
package jp.rallelix.da.modules.model.palcy.serialization

import jp.rallelix.da.modules.wrapper.ads.RemoteDailySerialization

data class DailySerialization (
        public val comics: List<SerializationComic> = listOf()
) {

    constructor(remote: RemoteDailySerialization) : this(
            comics = remote.comics.map { SerializationComic(it) })
}
