/*
 * Holds a Compose lambda that renders HomeSimulMagazineItem with one factory-built pickup and
 * three empty callbacks, so taps do nothing.
 */
package jp.rallelix.da.modules.feature.home.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.factory.palcymodel.SimulMagazinePickupFactory

object HomeSimulMagazineItemComposables {

    val content: @Composable () -> Unit = {
        HomeSimulMagazineItem(
            SimulMagazineModel(
                SimulMagazinePickupFactory.createSimulMagazinePickup(1)
            ),
            { },
            { },
            { },
        )
    }
}
