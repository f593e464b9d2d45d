/*
 * Builds SimulMagazinePickup items and lists of them from one index. That index feeds the
 * background color, the magazine and the comic, so for a given position all three stay consistent.
 * The logo and frame default to fresh images from ImageFactory. createSimulMagazinePickupList
 * walks the indices from zero, so the colors repeat every eight items.
 */
package jp.rallelix.da.modules.factory.palcymodel

import app.home.model.SimulMagazinePickup
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

object SimulMagazinePickupFactory {
    private const val SIMUL_MAGAZINE_PICKUP_LIST_SIZE = 40

    /**
     * Maps an index onto a fixed palette of eight color strings, cycling by index % 8. For
     * example, index 9 gives remainder 1, which is the second color.
     */
    private fun getBackgroundColor(index: Int): String {
        return when (index % 8) {
            0 -> {
                "#4BB687"
            }

            1 -> {
                "#ED4A8B"
            }

            2 -> {
                "#7CA0E1"
            }

            3 -> {
                "#FB9BC4"
            }

            4 -> {
                "#019A9E"
            }

            5 -> {
                "#FB469F"
            }

            6 -> {
                "#E2365D"
            }

            7 -> {
                "#FFB400"
            }

            else -> ""
        }
    }

    /**
     * The magazine and comic share this index, so the magazine's id is index + 1 while the comic
     * is built from the same index.
     */
    fun createSimulMagazinePickup(
        index: Int,
        whiteLogoImage: Image = ImageFactory.createImage(),
        backgroundColor: String = getBackgroundColor(
            index = index
        ),
        frameImage: Image = ImageFactory.createImage(),
        magazine: ComicMagazine = ComicMagazineFactory.createComicMagazine(
            index = index
        ),
        comic: MinimumComic = MinimumComicFactory.createMinimumComic(
            index = index
        ),
    ): SimulMagazinePickup {
        return SimulMagazinePickup(
            whiteLogoImage,
            backgroundColor,
            frameImage,
            magazine,
            comic,
        )
    }

    /**
     * Produces size items for indices 0 until size; with the default of 40, each color in the
     * palette appears five times. A negative size makes the ArrayList constructor throw.
     */
    fun createSimulMagazinePickupList(size: Int = SIMUL_MAGAZINE_PICKUP_LIST_SIZE): List<SimulMagazinePickup> {
        val list = ArrayList<SimulMagazinePickup>(size)
        for (i in 0 until size) {
            list.add(
                createSimulMagazinePickup(
                    index = i,
                )
            )
        }
        return list
    }
}
