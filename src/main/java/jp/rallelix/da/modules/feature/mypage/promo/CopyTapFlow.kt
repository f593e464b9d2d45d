/*
 * Narrows an untyped event stream to CopyTapEvent by routing each collection through a
 * CopyTapCollector filter.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CopyTapFlow(private val upstream: Flow<Any>) : Flow<CopyTapEvent> {
    override suspend fun collect(collector: FlowCollector<CopyTapEvent>) {
        upstream.collect(CopyTapCollector(collector))
    }
}
