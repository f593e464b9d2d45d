/*
 * Turns a magazine section of the home layout into display data: the section title, a Compose
 * background colour parsed from the optional colour string, and an immutable list that pairs each
 * pickup entry with its comic title and magazine name.
 */
package jp.rallelix.da.modules.feature.home

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import jp.rallelix.da.modules.feature.home.item.SimulMagazineModel
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class HomeMagazineModel(
    val title: String,
    val backgroundColor: Color,
    val simulMagazineDetailModel: ImmutableList<SimulMagazineDetailModel>
) {
    /**
     * The pickup list is mapped in its source order, so index 0 in the result is the first pickup,
     * and an empty pickup list gives an empty immutable list.
     */
    constructor(
        model: HomeLayoutContent.MagazineContent
    ) : this(
        model.contents.title,
        model.backgroundColor?.let {
            // parseColor throws IllegalArgumentException on a malformed string; only a null colour
            // falls back to Color.Transparent.
            Color(AndroidColor.parseColor(it))
        } ?: Color.Transparent,
        model.contents.simulMagazinePickupContents.map { pickup ->
            SimulMagazineDetailModel(
                SimulMagazineModel(pickup),
                pickup.comic.title,
                pickup.magazine.name
            )
        }.toImmutableList()
    )
}
