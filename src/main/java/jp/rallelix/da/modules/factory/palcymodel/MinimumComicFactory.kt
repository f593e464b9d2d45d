/*
 * Builds sample MinimumComic objects whose id is the index plus one and whose title and summary
 * embed that id, so index 0 yields id "1". Lists default to thirty items.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

object MinimumComicFactory {
    /**
     * When not passed, image and smallImage each call ImageFactory.createImage separately, so the
     * two are built independently.
     */
    fun createMinimumComic(
        index: Int,
        id: String = (index + 1).toString(),
        title: String = "$id: タイトルタイトルタイトルタイトルタイトルタイトルタイトルタイトル",
        summary: String = "$id: あらすじあらすじあらすじあらすじあらすじあらすじあらすじあらすじ",
        image: Image = ImageFactory.createImage(),
        smallImage: Image = ImageFactory.createImage(),
    ): MinimumComic {
        return MinimumComic(
            id = id,
            title = title,
            summary = summary,
            image = image,
            smallImage = smallImage,
        )
    }

    fun createMinimumComicList(size: Int = MINIMUM_COMIC_LIST_SIZE): List<MinimumComic> {
        return List(size) { createMinimumComic(it) }
    }

    private const val MINIMUM_COMIC_LIST_SIZE = 30
}
