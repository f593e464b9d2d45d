/*
 * Builds a sample SimulMagazine whose magazine, update message and sort order all derive from the
 * index. The comic list comes from SerializationComicFactory without an index.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine

object SimulMagazineFactory {
    /**
     * Sort order mirrors the index; for example, index 3 sorts at 3.0.
     */
    fun createSimulMagazine(
        index: Int,
        comics: List<SerializationComic> = SerializationComicFactory.createSerializationComicList(),
        magazine: ComicMagazine = ComicMagazineFactory.createComicMagazine(index),
        updatedMessage: String = "updateMessage$index",
        sortOrder: Float = index.toFloat()
    ) = SimulMagazine(
        comics = comics,
        magazine = magazine,
        updatedMessage = updatedMessage,
        sortOrder = sortOrder
    )
}
