/*
 * Generates ComicTag samples whose id is the index plus one and whose name is a placeholder
 * prefixed with the index. The public list builder hands createComicTagList a creator that uses
 * the shorter name.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicTag

object ComicTagFactory {
    private const val COMIC_TAG_LIST_SIZE = 10

    /**
     * Calls the creator for positions 0 until size; the default creator gives the long name.
     */
    private fun createComicTagList(size: Int = COMIC_TAG_LIST_SIZE,
                                   comicTagCreator: (Int) -> ComicTag = { createComicTag(it) }): List<ComicTag> =
            List(size) { index -> comicTagCreator(index) }

    private fun createComicTagShortName(index: Int): ComicTag =
            createComicTag(index = index, name = "$index: タグ名")

    /**
     * The name prefix uses the raw index while id adds one, so index 0 gives id "1" and a name
     * starting with "0". The default name uses a full-width colon, unlike the short name.
     */
    fun createComicTag(index: Int,
                       id: String = (index + 1).toString(),
                       name: String = "$index：タグ名タグ名タグ名タグ名タグ名タグ名タグ名タグ名"): ComicTag = ComicTag(
            id = id,
            name = name
    )

    fun createComicTagShortnameList(size: Int = COMIC_TAG_LIST_SIZE): List<ComicTag> =
            createComicTagList(size) { createComicTagShortName(it) }
}
