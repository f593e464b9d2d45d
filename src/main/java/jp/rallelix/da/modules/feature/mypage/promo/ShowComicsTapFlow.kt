/*
 * Narrows an untyped event stream to ShowComicsTapEvent, and each collect call wraps its collector
 * in a ShowComicsTapCollector filter.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShowComicsTapFlow(private val upstream: Flow<Any>) : Flow<ShowComicsTapEvent> {
    override suspend fun collect(collector: FlowCollector<ShowComicsTapEvent>) {
        upstream.collect(ShowComicsTapCollector(collector))
    }
}
