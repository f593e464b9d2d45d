/*
 * Builds a coroutine block that collects screen-type events and, while the lifecycle is resumed,
 * scrolls the home list back to the top when the Home type arrives. The builder only wraps the
 * flow in the collector, and the collector checks the lifecycle state separately for each value.
 */
package jp.rallelix.da.modules.feature.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import jp.rallelix.da.modules.core.interfaces.ScreenTypeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the block without starting it; the caller must launch it in a coroutine scope.
 */
fun collectScreenTypeWhenResumed(
    flow: Flow<ScreenTypeProvider.ScreenType>,
    lifecycleOwner: LifecycleOwner,
    fragment: HomeFragment,
): suspend CoroutineScope.() -> Unit = {
    flow.collect(CollectScreenTypeFlowResumedStateCollector(lifecycleOwner, fragment))
}

class CollectScreenTypeFlowResumedStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val fragment: HomeFragment,
) : FlowCollector<ScreenTypeProvider.ScreenType> {
    override suspend fun emit(value: ScreenTypeProvider.ScreenType) {
        // Values emitted while the screen is not resumed are dropped.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Every other screen type is ignored; only Home scrolls the list to position 0.
            if (value is ScreenTypeProvider.ScreenType.Home) {
                fragment.binding.recyclerView.smoothScrollToPosition(0)
            }
        }
    }
}
