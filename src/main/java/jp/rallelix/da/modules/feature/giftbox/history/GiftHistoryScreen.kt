/*
 * Shows a paged gift history with pull-to-refresh. The first overload collects the view model's
 * paging data and passes it to the second overload, together with the view model's two error-text
 * functions and the refresh load state; the second overload works only from its parameters. The
 * second overload picks error, loading, empty or list content from the refresh load state and the
 * item count. Window insets are split: the horizontal and top sides go to the app bar, the
 * horizontal and bottom sides go to the content, and the scaffold gets zero insets.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.InsetType
import jp.rallelix.da.modules.core.compose.InsetTypePreviewProvider
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.compose.PullRefreshIndicator
import jp.rallelix.da.modules.core.compose.ScreenPreview
import jp.rallelix.da.modules.core.compose.pullRefresh
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.GiftHistory

import kotlinx.collections.immutable.ImmutableSet

@Composable
fun GiftHistoryScreen(
    viewModel: GiftHistoryViewModel,
    onClickBackArrow: () -> Unit,
    insets: WindowInsets = WindowInsets.systemBars,
) {
    // Recomposes whenever new pages or load states arrive, so the refresh load state read below
    // stays current.
    val giftHistoryItems = viewModel.pagingData.collectAsLazyPagingItems()
    // Only the refresh load state is wrapped for the screen; failures while appending further
    // pages reach the list through appendErrorMessageText instead.
    GiftHistoryScreen(
        giftHistoryItems,
        onClickBackArrow = onClickBackArrow,
        getErrorMessage = viewModel::refreshErrorMessageText,
        getErrorLineMessage = viewModel::appendErrorMessageText,
        GiftHistoryLoadState(giftHistoryItems.loadState.refresh),
        insets,
    )
}

@Composable
fun GiftHistoryScreen(
    giftHistoryItems: LazyPagingItems<GiftHistory>,
    onClickBackArrow: () -> Unit,
    getErrorMessage: (LoadState.Error) -> String?,
    getErrorLineMessage: (LoadState.Error) -> String?,
    refreshLoadState: GiftHistoryLoadState,
    windowInsets: WindowInsets,
) {
    // Created here and passed to both the app bar and the list, so both see the same scroll
    // position.
    val listState = rememberLazyListState()
    var isRefreshing by remember { mutableStateOf(false) }
    // refresh() asks the paging items to reload and returns. The flag is cleared in the same call,
    // and the progress of the reload arrives through refreshLoadState.
    val onRefresh = {
        isRefreshing = true
        giftHistoryItems.refresh()
        isRefreshing = false
    }
    // The pullRefresh modifier on the Box feeds drag gestures to this state, which then calls
    // onRefresh.
    val pullRefreshState = rememberPullRefreshStateHolder(refreshing = isRefreshing, onRefresh)
    Scaffold(
        topBar = {
            AppBar(
                state = listState,
                title = stringResource(R.string.gift_history_title),
                content = {
                    AppBarArrowBackIconButton(onClickBackArrow)
                },
                insets = windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top),
            )
        },
        // Safe area をPaddingとして渡すためWindowInsetsは0を渡す
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { scaffoldPadding ->
        Box(
            modifier = Modifier
                .padding(scaffoldPadding)
                .fillMaxWidth()
                .pullRefresh(pullRefreshState),
        ) {
            // For example, a NotLoading refresh with 0 items shows the empty item, and one with 12
            // items shows the list; the retry action on an error calls refresh() again.
            when (val state = refreshLoadState.loadState) {
                is LoadState.Error -> PalcyError(
                    modifier = Modifier
                        .windowInsetsPadding(windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
                        .fillMaxSize(),
                    message = getErrorMessage(state),
                ) { giftHistoryItems.refresh() }
                is LoadState.Loading -> PalcyLoading(
                    Modifier
                        .windowInsetsPadding(windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
                        .fillMaxSize(),
                )
                is LoadState.NotLoading -> when (giftHistoryItems.itemCount) {
                    0 -> GiftHistoryEmptyItem(windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
                    else -> GiftHistoryItemScreen(
                        lazyListState = listState,
                        giftHistories = giftHistoryItems,
                        windowInsets = windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
                        getErrorLineMessage
                    )
                }
            }
            // Placed last in the Box so it draws over whichever content was chosen above.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

@ScreenPreview
@Composable
private fun GiftHistoryScreenPreview(@PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>) {
    // Previews only the empty-history item, once for each inset set the provider supplies.
    ScreenPreview(insetTypes) { GiftHistoryComposables.content() }
}
