/*
 * Builds a coroutine block that collects health results and, while the lifecycle is resumed,
 * drives the fragment's health status view from them. Each Error or Loading value sets the
 * visibility of every child view, so the layout never depends on what the previous state left
 * visible.
 */
package jp.rallelix.da.modules.feature.home

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import healthstate.HealthResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the block unstarted; the caller launches it and controls when collection stops.
 */
fun collectHealthResultWhenResumed(
    flow: Flow<HealthResult>,
    lifecycleOwner: LifecycleOwner,
    fragment: HomeFragment,
): suspend CoroutineScope.() -> Unit = {
    flow.collect(LoadStateFlowViewStateCollector(lifecycleOwner, fragment))
}

class LoadStateFlowViewStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val fragment: HomeFragment
) : FlowCollector<HealthResult> {
    override suspend fun emit(value: HealthResult) {
        // Values emitted while the screen is not resumed are dropped.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Success hides the status view; Idle leaves it untouched, so it keeps the last
            // Error or Loading layout.
            when (value) {
                is HealthResult.Error -> {
                    val healthStatus = fragment.binding.healthStatus
                    // The root is shown first because an earlier Success may have hidden it.
                    healthStatus.root.isVisible = true
                    healthStatus.textView.isVisible = false
                    healthStatus.progress.isVisible = false
                    healthStatus.button.isVisible = true
                    // The listener captures this exact Error value, so retry receives the failure
                    // currently displayed; the listener set for a later Error replaces this one.
                    healthStatus.button.setOnClickListener { fragment.healthViewModel.retry(value) }
                }
                is HealthResult.Loading -> {
                    val healthStatus = fragment.binding.healthStatus
                    healthStatus.root.isVisible = true
                    // Loading shows the text and progress indicator and hides the retry button
                    // that an earlier Error made visible.
                    healthStatus.textView.isVisible = true
                    healthStatus.progress.isVisible = true
                    healthStatus.button.isVisible = false
                }
                is HealthResult.Success -> {
                    fragment.binding.healthStatus.root.isVisible = false
                }
                HealthResult.Idle -> Unit
            }
        }
    }
}
