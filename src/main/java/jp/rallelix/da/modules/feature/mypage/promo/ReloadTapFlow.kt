/*
 * Narrows an untyped event stream to ReloadEvent by wrapping each downstream collector in a
 * ReloadTapCollector filter.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReloadTapFlow(private val upstream: Flow<Any>) : Flow<ReloadEvent> {
    override suspend fun collect(collector: FlowCollector<ReloadEvent>) {
        upstream.collect(ReloadTapCollector(collector))
    }
}
