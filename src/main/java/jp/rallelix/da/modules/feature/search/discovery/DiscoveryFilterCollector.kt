/*
 * Sits between a flow and its real collector, forwarding matching values unchanged to downstream.
 */
package jp.rallelix.da.modules.feature.search.discovery

import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import kotlinx.coroutines.flow.FlowCollector

// Passes on only values of the Discovery screen type.
internal class DiscoveryFilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The check is a runtime type test, so T may be broader; other values are dropped silently
        // rather than failing.
        if (value is PalcyScreenTypeProvider.ScreenType.Discovery) {
            downstream.emit(value)
        }
    }
}
