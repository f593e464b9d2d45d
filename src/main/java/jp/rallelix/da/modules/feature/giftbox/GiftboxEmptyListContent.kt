/*
 * Renders GiftboxScreen in its empty state: a successful DataState holding an empty persistent
 * list, pull-to-refresh mode off, and list and refresh states remembered in composition. Every
 * callback is a private handler with an empty body, so taps, retries and refreshes do nothing.
 */
package jp.rallelix.da.modules.feature.giftbox

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.model.palcy.Gift
import kotlinx.collections.immutable.persistentListOf

object GiftboxEmptyListContent {

    @Composable
    fun Content(windowInsets: WindowInsets) {
        GiftboxScreen(
            dataState = DataState.Success(persistentListOf()),
            isPullToRefreshMode = false,
            pullRefreshStateHolder = rememberPullRefreshStateHolder(isRefreshing = false, onRefresh = ::onPullToRefresh),
            lazyListState = rememberLazyListState(),
            onBackClick = ::onBackClick,
            onAllGiftsClick = ::onAllGiftsClick,
            onLoadMore = ::onLoadMore,
            onRetry = ::onRetry,
            onGiftClick = ::onGiftClick,
            onDismiss = ::onDismiss,
            windowInsets = windowInsets,
        )
    }

    /**
     * These empty handlers are passed by reference so GiftboxScreen receives callbacks without any
     * action behind them.
     */
    private fun onPullToRefresh() {
    }

    private fun onBackClick() {
    }

    private fun onAllGiftsClick() {
    }

    private fun onLoadMore() {
    }

    private fun onRetry() {
    }

    private fun onGiftClick(gift: Gift) {
    }

    private fun onDismiss() {
    }
}
