/*
 * Wraps one SerializationComic as a list item whose id comes from stringHashCode on
 * "serialization_comic_" plus the comic id. Taps are forwarded to the listener supplied at
 * construction.
 */
package jp.rallelix.da.modules.feature.serialization.item

import app.extensions.stringHashCode
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic

data class SerializationComicItem(
    override val spanSize: Int,
    override val serializationComic: SerializationComic,
    private val listener: SerializationComicItemListener
) : SerializationComicBaseItem(itemId = "serialization_comic_${serializationComic.comic.id}".stringHashCode()) {

    /**
     * Passes the wrapped comic, not this item, so the listener needs no knowledge of list items.
     */
    override fun tapSerializationComic() {
        listener.tapSerializationComic(serializationComic)
    }

    interface SerializationComicItemListener {
        fun tapSerializationComic(serializationComic: SerializationComic)
    }
}
