/*
 * Holds a Long timestamp alongside a read-only list of RemoteSimulMagazine entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMagazineSerialization(
    val latestUpdatedTimestamp: Long,
    val simulMagazines: List<RemoteSimulMagazine>,
)
