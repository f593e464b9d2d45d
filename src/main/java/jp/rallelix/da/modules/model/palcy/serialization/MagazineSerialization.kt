/*
 * Holds the latest update time in milliseconds and the SimulMagazine list converted from the
 * remote data.
 */
package jp.rallelix.da.modules.model.palcy.serialization

import jp.rallelix.da.modules.wrapper.ads.RemoteMagazineSerialization

data class MagazineSerialization (
    val latestUpdatedTimestamp: Long = 0L,
    val simulMagazines: List<SimulMagazine> = listOf()
) {

    /**
     * For example, a remote value of 5 becomes 5000.
     */
    constructor(remote: RemoteMagazineSerialization) : this(
        // seconds to milliseconds
        latestUpdatedTimestamp = remote.latestUpdatedTimestamp * 1000L,
        simulMagazines = remote.simulMagazines.map { SimulMagazine(it) }
    )
}
