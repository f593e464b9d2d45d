/*
 * Makes a flow that emits only Discovery screen-type values by collecting the upstream through
 * DiscoveryFilterCollector.
 */
package jp.rallelix.da.modules.feature.search.discovery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DiscoveryFilteredFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    /**
     * Each collect starts a fresh upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(
            DiscoveryFilterCollector(collector),
        )
    }
}
