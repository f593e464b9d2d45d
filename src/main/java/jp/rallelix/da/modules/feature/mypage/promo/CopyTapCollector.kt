/*
 * Passes on only the CopyTapEvent values from an untyped stream to a typed collector and drops
 * everything else.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import kotlinx.coroutines.flow.FlowCollector

internal class CopyTapCollector(private val collector: FlowCollector<CopyTapEvent>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is CopyTapEvent) {
            collector.emit(value)
        }
    }
}
