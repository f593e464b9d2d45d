/*
 * Forwards only ShowComicsTapEvent values from an untyped stream to a typed collector, silently
 * dropping every other value.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import kotlinx.coroutines.flow.FlowCollector

internal class ShowComicsTapCollector(private val collector: FlowCollector<ShowComicsTapEvent>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is ShowComicsTapEvent) {
            collector.emit(value)
        }
    }
}
