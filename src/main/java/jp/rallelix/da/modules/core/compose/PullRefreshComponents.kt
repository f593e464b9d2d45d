/*
 * Adapts the experimental material pull-refresh API to PullRefreshStateHolder. Each function wraps
 * or unwraps `material` and forwards to the library call of the same name, and the file-level
 * opt-in covers those calls.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package jp.rallelix.da.modules.core.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshStateHolder,
    modifier: Modifier = Modifier
) {
    PullRefreshIndicator(refreshing, state.material, modifier)
}

fun Modifier.pullRefresh(state: PullRefreshStateHolder): Modifier = pullRefresh(state.material)

@Composable
fun rememberPullRefreshStateHolder(refreshing: Boolean, onRefresh: () -> Unit): PullRefreshStateHolder {
    val state = rememberPullRefreshState(refreshing, onRefresh)
    // The material state is remembered, but a new holder wrapping it is created on every
    // recomposition. Because the constructor is internal, this is the way to obtain a holder from
    // outside the module.
    return PullRefreshStateHolder(state)
}
