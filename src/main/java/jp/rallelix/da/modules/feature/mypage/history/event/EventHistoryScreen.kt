/*
 * Shows the event history page as a full-screen scaffold with a top app bar over a pull-to-refresh
 * area. The incoming DataState goes to DeprecatedLoadingUi, which gets the retry callback for its
 * error button and a content block that lays out the sheet list with a refresh indicator. Nothing
 * here holds state: every tap leaves through a callback.
 */
package jp.rallelix.da.modules.feature.mypage.history.event

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.DeprecatedLoadingUi
import jp.rallelix.da.modules.core.compose.PullRefreshIndicator
import jp.rallelix.da.modules.core.compose.PullRefreshStateHolder
import jp.rallelix.da.modules.core.compose.pullRefresh
import jp.rallelix.da.modules.feature.mypage.history.event.item.EventHistoryAppBar
import jp.rallelix.da.modules.feature.mypage.history.event.item.EventHistoryList
import jp.rallelix.da.modules.model.palcy.ShrinkStamprallySheet
import kotlinx.collections.immutable.ImmutableList

/**
 * The same lazyListState goes to the app bar and the list, so both work from one scroll position;
 * refreshing only drives the indicator and does not change which content is shown.
 */
@Composable
internal fun EventHistoryScreen(
    lazyListState: LazyListState,
    pullRefreshState: PullRefreshStateHolder,
    refreshing: Boolean,
    stamprallyState: DataState<ImmutableList<ShrinkStamprallySheet>>,
    onRetryClicked: () -> Unit,
    onStamprallyClicked: (id: String) -> Unit,
    onBackNavigationClicked: () -> Unit,
) {
    // Scaffold padding keeps the content clear of the top bar, and the pull-refresh modifier sits
    // on the Box around every state, so a drag is caught whatever is shown.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EventHistoryAppBar(lazyListState = lazyListState, onClickBackArrow = onBackNavigationClicked)
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues).pullRefresh(pullRefreshState)) {
            DeprecatedLoadingUi(
                state = stamprallyState,
                onErrorButtonClick = onRetryClicked,
                modifier = Modifier.fillMaxSize(),
            ) { stamprallySheets ->
                EventHistoryList(
                    lazyListState = lazyListState,
                    stamprallySheets = stamprallySheets,
                    onStamprallyClicked = onStamprallyClicked,
                )
                // The indicator is emitted inside the content block after the list, so it only
                // appears alongside the list; align resolves against the enclosing Box.
                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
    }
}
