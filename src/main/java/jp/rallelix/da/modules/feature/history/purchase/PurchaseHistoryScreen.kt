/*
 * Shows the purchase history from paged items inside a themed Scaffold with a caller-supplied top
 * bar. A full-screen loader or error view replaces the list only while no item has been loaded yet
 * and the refresh is loading or has failed. Crossfade animates the switch between that state and
 * the success screen. The success screen then chooses between an empty-history message and the
 * item list. The error view's retry button calls items.refresh(), which restarts loading from the
 * first page.
 */
package jp.rallelix.da.modules.feature.history.purchase

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory

@Composable
fun PurchaseHistoryScreen(
    items: LazyPagingItems<ExpenseHistory>,
    onItemClick: (ExpenseHistory) -> Unit,
    lazyListState: LazyListState,
    appBar: @Composable () -> Unit,
) {
    AppTheme.wrapContent {
        Scaffold(
            topBar = {
                appBar()
            },
            content = { paddingValues ->
                Box(modifier = Modifier.padding(paddingValues)) {
                    // Holds only before any item exists: with 20 items shown and a new refresh
                    // Loading, itemCount is 20, so this is false and the list stays visible.
                    val isLoadingOrError =
                        items.itemCount == 0 && (items.loadState.refresh is LoadState.Loading || items.loadState.refresh is LoadState.Error)
                    Crossfade(
                        targetState = isLoadingOrError,
                    ) { state ->
                        when (state) {
                            true -> {
                                // The refresh state is read again here rather than reused from the
                                // flag. While the outgoing true content is still fading out,
                                // refresh may already be NotLoading, and that case draws nothing.
                                when (val errorState = items.loadState.refresh) {
                                    is LoadState.Loading -> {
                                        PalcyLoading(modifier = Modifier.fillMaxSize())
                                    }

                                    is LoadState.Error -> {
                                        PalcyError(
                                            modifier = Modifier.fillMaxSize(),
                                            message = errorState.error.getHttpErrorMessageWithCode(),
                                            buttonAction = { items.refresh() },
                                        )
                                    }

                                    is LoadState.NotLoading -> {}
                                }
                            }

                            false -> {
                                PurchaseHistorySuccessScreen(
                                    state = lazyListState,
                                    items = items,
                                    function = onItemClick,
                                )
                            }
                        }
                    }
                }
            },
        )
    }
}

/**
 * Picks the empty-history message or the item list once the full-screen loading and error cases
 * are ruled out.
 */
@Composable
private fun PurchaseHistorySuccessScreen(
    state: LazyListState,
    items: LazyPagingItems<ExpenseHistory>,
    function: (ExpenseHistory) -> Unit,
) {
    // All three checks must pass, using the paging source's own states. Example: with itemCount 0,
    // refresh NotLoading and append not yet at the end, the list is shown instead, so the message
    // waits until the last page has loaded empty.
    if (items.itemCount == 0 && items.loadState.source.refresh is LoadState.NotLoading && items.loadState.source.append.endOfPaginationReached) {
        Text(
            text = stringResource(id = R.string.purchase_history_empty),
            modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 16.dp),
            color = AppColors.swatch3,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    } else {
        // Also covers a list that is still empty while more pages may be appended.
        PurchaseHistoryItemList(lazyListState = state, items = items, onItemClick = function)
    }
}
