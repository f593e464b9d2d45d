/*
 * Builds AdvertiseContents filled with generated placeholder data, combining comics from
 * MinimumComicFactory, images from ImageFactory and shrink entries from ComicShrinkFactory.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.comic.AdvertiseContents
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised

object AdvertiseContentsFactory {
    private const val PICKUP_COMICS_SIZE = 10

    /**
     * pickupComics follows the argument, but comics is always 10 entries whatever is passed; a
     * negative size makes List throw.
     */
    fun create(pickupComicsSize: Int = PICKUP_COMICS_SIZE): AdvertiseContents {
        return AdvertiseContents(
                pickupComics = List(pickupComicsSize) { index -> createComicAdvertised(index) },
                comics = ComicShrinkFactory.createComicShrinkList(10)
        )
    }

    /**
     * The id is one-based, so index 0 gives id "1", while the inner comic gets the raw index.
     */
    fun createComicAdvertised(index: Int): ComicAdvertised =
            ComicAdvertised(
                    id = (index + 1).toString(),
                    comic = MinimumComicFactory.createMinimumComic(index),
                    adImage = ImageFactory.createImage()
            )
}
