/*
 * Draws the event history screen: a Scaffold whose top bar shows the localized title with a back
 * action, and whose body is a pull-to-refresh Box around the stamp rally sheets. All state is
 * hoisted. The caller supplies the list position, pull gesture state, refreshing flag and
 * LoadState, and user actions go back through the three callbacks. LoadingUi picks what to draw
 * from the LoadState and passes the sheet list to EventHistoryList only through its content
 * lambda.
 */
package jp.rallelix.da.modules.feature.history.event

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.compose.LoadingUi
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.history.event.item.EventHistoryItem
import jp.rallelix.da.modules.feature.history.event.item.EventHistoryList
import jp.rallelix.da.modules.model.palcy.ShrinkStamprallySheet
import kotlinx.collections.immutable.ImmutableList
import loadstate.LoadState

/**
 * The opt-in is required because pullRefresh, PullRefreshState and PullRefreshIndicator come from
 * the experimental Material (not Material3) pull-refresh API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EventHistoryScreen(
    lazyListState: LazyListState,
    pullRefreshState: PullRefreshState,
    refreshing: Boolean,
    stamprallyState: LoadState<ImmutableList<ShrinkStamprallySheet>>,
    onRetryClicked: () -> Unit,
    onStamprallyClicked: (String) -> Unit,
    onBackNavigationClicked: () -> Unit
) {
    // The Scaffold's padding values are applied to the Box so the body starts below the top bar
    // instead of under it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EventHistoryItem(
                title = stringResource(id = R.string.event_history_title),
                onBackNavigationClicked
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .pullRefresh(pullRefreshState)
            ) {
                // The indicator is placed inside this content lambda, so it is drawn only when
                // LoadingUi invokes the lambda with loaded sheets.
                LoadingUi(
                    state = stamprallyState,
                    modifier = Modifier.fillMaxSize(),
                    onRetryClicked = onRetryClicked
                ) { stamprallySheets ->
                    EventHistoryList(
                        lazyListState = lazyListState,
                        stamprallySheets = stamprallySheets,
                        onStamprallyClicked = onStamprallyClicked
                    )
                    // Aligned within the enclosing pull-refresh Box
                    PullRefreshIndicator(
                        refreshing = refreshing,
                        state = pullRefreshState,
                        Modifier.align(Alignment.TopCenter)
                    )
                }
            }
        }
    )
}
