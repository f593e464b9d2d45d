/*
 * Builds ComicMagazine values whose defaults all derive from one index, so callers pass only what
 * a case must vary.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine

object ComicMagazineFactory {
    /**
     * Defaults chain on index: index 0 gives id "1" and name "magazineName1"; releaseDateMessage
     * embeds the index only for 1 through 30, and is empty otherwise.
     */
    fun createComicMagazine(
        index: Int,
        id: String = (index + 1).toString(),
        name: String = "magazineName${id}",
        imageUrl: String? = null,
        releaseDateMessage: String? = if (0 < index && index < 31) "毎月${index}日更新" else "",
        image: Image? = ImageFactory.createImage()
    ): ComicMagazine {
        return ComicMagazine(
            id,
            name,
            imageUrl,
            releaseDateMessage,
            image
        )
    }
}
