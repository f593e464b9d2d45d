/*
 * Builds TagSituation items pairing a tag from ComicTagFactory with a comic count, both derived
 * from the item index.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.TagSituation

object TagSituationFactory {
    private const val TAG_SITUATION_LIST_SIZE = 30

    fun createTagSituation(
        index: Int,
        tag: ComicTag = ComicTagFactory.createComicTag(
            index = index
        ),
        comicCount: Int = index,
    ): TagSituation {
        return TagSituation(
            tag,
            comicCount
        )
    }

    /**
     * Creates size items for indices 0 until size, with a default of 30. Zero yields an empty
     * list, and a negative size throws in the ArrayList constructor.
     */
    fun createTagSituationList(size: Int = TAG_SITUATION_LIST_SIZE): List<TagSituation> {
        val list = ArrayList<TagSituation>(size)
        for (i in 0 until size) {
            list.add(
                createTagSituation(
                    index = i,
                )
            )
        }
        return list
    }
}
