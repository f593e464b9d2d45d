/*
 * Titled list of SimulMagazinePickup items built from a RemoteSimulMagazinePickupContents.
 */
package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.wrapper.ads.RemoteSimulMagazinePickupContents
import app.home.model.SimulMagazinePickup

data class SimulMagazinePickupContents(
    val title: String,
    val simulMagazinePickupContents: List<SimulMagazinePickup>,
) {

    constructor(remote: RemoteSimulMagazinePickupContents) : this(
        title = remote.title,
        simulMagazinePickupContents = remote.simulMagazinePickups.map {
            SimulMagazinePickup(
                it
            )
        },
    )
}
