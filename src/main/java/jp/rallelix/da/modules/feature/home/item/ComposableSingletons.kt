/*
 * Holds composable lambdas stored once as object fields. Each one renders a home item with sample
 * data from SimulMagazinePickupFactory and callbacks that do nothing.
 */
package jp.rallelix.da.modules.feature.home.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import jp.rallelix.da.modules.factory.palcymodel.SimulMagazinePickupFactory
import jp.rallelix.da.modules.feature.home.HomeMagazineModel
import jp.rallelix.da.modules.feature.home.SimulMagazineDetail
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.model.palcy.homes.SimulMagazinePickupContents

import kotlinx.collections.immutable.toImmutableList

internal object ComposableSingletons {
    /**
     * Places the factory's pickup list inside a SimulMagazinePickup layout content with id "1", a
     * zero float and a background color string. It then passes three two-argument callbacks that
     * ignore their arguments.
     */
    val lambda_for_HomeMagazineComposeItem: @Composable () -> Unit = {
        HomeMagazineComposeItem(
            HomeMagazineModel(
                HomeLayoutContent.SimulMagazinePickup(
                    "1",
                    0.0f,
                    "#F0FFE0",
                    SimulMagazinePickupContents(
                        "サイマルモジュールタイトル",
                        SimulMagazinePickupFactory.createSimulMagazinePickupList()
                    )
                )
            ),
            { _, _ -> },
            { _, _ -> },
            { _, _ -> }
        )
    }

    /**
     * Turns each pickup into a SimulMagazineDetail that holds its model, comic title and magazine
     * name. The result becomes an immutable list before it is passed along with the color and the
     * three no-op callbacks.
     */
    val lambda_for_SimulMagazineList: @Composable () -> Unit = {
        SimulMagazineList(
            (SimulMagazinePickupFactory.createSimulMagazinePickupList()
                .map { simulMagazinePickup ->
                    SimulMagazineDetail(
                        SimulMagazineModel(simulMagazinePickup),
                        simulMagazinePickup.comic.title,
                        simulMagazinePickup.magazine.name
                    )
                }).toImmutableList(),
            Color.j(),
            { _, _ -> },
            { _, _ -> },
            { _, _ -> }
        )
    }
}
