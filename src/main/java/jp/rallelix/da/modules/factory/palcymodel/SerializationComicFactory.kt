/*
 * Builds SerializationComic items and lists of them, deriving both the comic and its update badge
 * from the item index.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic

object SerializationComicFactory {
    /**
     * Default number of items that createSerializationComicList builds.
     */
    private const val SERIALIZATION_COMIC_LIST_SIZE = 40

    fun createSerializationComic(
        index: Int,
        comic: MinimumComic = MinimumComicFactory.createMinimumComic(index),
        type: SerializationComic.UpdateBadge = when (index % 3) {
            0 -> {
                SerializationComic.UpdateBadge.NEW
            }

            1 -> {
                SerializationComic.UpdateBadge.UP
            }

            else -> {
                SerializationComic.UpdateBadge.NONE
            }
        },
        coin: Boolean = false,
        ticket: Boolean = false,
        sortOrder: Float = 0f,
    ): SerializationComic {
        return SerializationComic(
            comic,
            type,
            coin,
            ticket,
            sortOrder,
        )
    }

    /**
     * Builds items for indices 0 until size, so the list's badges start at NEW. A size of 0 gives
     * an empty list, and a negative size makes the ArrayList constructor throw
     * IllegalArgumentException.
     */
    fun createSerializationComicList(size: Int = SERIALIZATION_COMIC_LIST_SIZE): List<SerializationComic> {
        val list = ArrayList<SerializationComic>(size)
        for (i in 0 until size) {
            list.add(
                createSerializationComic(
                    index = i,
                )
            )
        }
        return list
    }
}
