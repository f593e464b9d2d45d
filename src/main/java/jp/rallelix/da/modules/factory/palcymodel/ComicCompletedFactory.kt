/*
 * Generates lists of ComicCompleted entries, each wrapping a MinimumComic built from its index.
 * Both public list builders go through createComicCompletedList, which calls a per-index creator;
 * the blank variant supplies a creator that sets an empty label.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicCompleted
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

object ComicCompletedFactory {
    private const val COMIC_COMPLETED_LIST_SIZE = 30

    /**
     * Defaults are evaluated left to right, so the default label can read the comic built for the
     * same index and starts with that comic's id.
     */
    private fun createComicCompleted(index: Int,
                                     comic: MinimumComic = MinimumComicFactory.createMinimumComic(index),
                                     label: String = "${comic.id}: ラベル"): ComicCompleted = ComicCompleted(
            comic = comic,
            label = label
    )

    private fun createComicCompletedBlank(index: Int): ComicCompleted = createComicCompleted(
            index = index,
            label = ""
    )

    fun createComicCompletedBlankList(size: Int = COMIC_COMPLETED_LIST_SIZE): List<ComicCompleted> =
            createComicCompletedList(size) { createComicCompletedBlank(it) }

    /**
     * The creator receives each position from 0 until size; size 0 gives an empty list.
     */
    fun createComicCompletedList(size: Int = COMIC_COMPLETED_LIST_SIZE,
                                 comicCompletedCreator: (Int) -> ComicCompleted = { createComicCompleted(it) }): List<ComicCompleted> =
            List(size) { index -> comicCompletedCreator(index) }
}
