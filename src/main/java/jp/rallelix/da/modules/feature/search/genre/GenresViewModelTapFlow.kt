/*
 * Wraps an untyped flow as a Flow<TapGenreEvent>: each collect call collects the source through a
 * filtering GenresViewModelTapCollector around the caller's collector.
 */
package jp.rallelix.da.modules.feature.search.genre

import event.TapGenreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GenresViewModelTapFlow(private val unsafeTransform: Flow<Any?>) : Flow<TapGenreEvent> {
    override suspend fun collect(collector: FlowCollector<TapGenreEvent>) {
        unsafeTransform.collect(GenresViewModelTapCollector(collector))
    }
}
