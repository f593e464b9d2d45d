/*
 * Wraps one SimulMagazine, and the secondary constructor builds it from the remote response's
 * simulMagazine field.
 */
package app.serialization.model

import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine
import jp.rallelix.da.modules.wrapper.ads.RemoteSimulMagazinesResponse

data class SimulMagazineDetail(
    val simulMagazine: SimulMagazine
) {
    constructor(remote: RemoteSimulMagazinesResponse) : this(SimulMagazine(remote.simulMagazine))
}
