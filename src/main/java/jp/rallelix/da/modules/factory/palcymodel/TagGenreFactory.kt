/*
 * Builds TagGenre items whose tag and comic count both come from the item index, and lists of them
 * numbered from zero.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.TagGenre

object TagGenreFactory {
    private const val TAG_GENRE_LIST_SIZE = 30

    /**
     * The comicCount default equals the index, so the first item in a list reports zero comics.
     * The icon URL defaults to empty.
     */
    fun createTagGenre(
        index: Int,
        tag: ComicTag = ComicTagFactory.createComicTag(
            index = index
        ),
        iconImageUrl: String = "",
        comicCount: Int = index,
    ): TagGenre {
        return TagGenre(
            tag,
            iconImageUrl,
            comicCount
        )
    }

    /**
     * Creates size items for indices 0 until size, with a default of 30. Zero yields an empty
     * list, and a negative size throws in the ArrayList constructor.
     */
    fun createTagGenreList(size: Int = TAG_GENRE_LIST_SIZE): List<TagGenre> {
        val list: MutableList<TagGenre> = ArrayList(size)
        for (i in 0 until size) {
            list.add(
                element = createTagGenre(
                    index = i
                )
            )
        }
        return list
    }
}
