/*
 * Adapts a typed downstream collector to a stream of any values, silently dropping nulls and every
 * non-TapGenreEvent value.
 */
package jp.rallelix.da.modules.feature.search.genre

import event.TapGenreEvent
import kotlinx.coroutines.flow.FlowCollector

// Forwards only genre tap events downstream.
class GenresViewModelTapCollector(private val downstream: FlowCollector<TapGenreEvent>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as? TapGenreEvent)?.let { downstream.emit(it) }
    }
}
