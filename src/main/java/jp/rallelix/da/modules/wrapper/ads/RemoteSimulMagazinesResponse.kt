/*
 * Wraps exactly one non-null RemoteSimulMagazineV2 under the simulMagazine property.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSimulMagazinesResponse(
    val simulMagazine: RemoteSimulMagazineV2
)
