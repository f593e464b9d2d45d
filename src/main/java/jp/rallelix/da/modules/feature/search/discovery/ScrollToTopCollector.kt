/*
 * A collector that animates a lazy list back to its first item each time a value arrives.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.lazy.LazyListState
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToTopCollector<T>(
    private val state: LazyListState,
) : FlowCollector<T> {
    private suspend fun scrollToTop(
        @Suppress("UNUSED_PARAMETER") screen: PalcyScreenTypeProvider.ScreenType.Discovery,
    ) {
        // animateScrollToItem suspends until the animation ends, so emit returns only after the
        // scroll.
        state.animateScrollToItem(0)
    }

    override suspend fun emit(value: T) {
        // The cast throws for any value that is not ScreenType.Discovery, so the source flow must
        // already be filtered, as DiscoveryFilteredFlow does.
        scrollToTop(value as PalcyScreenTypeProvider.ScreenType.Discovery)
    }
}
