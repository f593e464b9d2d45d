package jp.rallelix.da.modules.feature.giftbox

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.model.palcy.Gift

/**
 * Fixed loading-state rendering of GiftboxScreen; every callback is a no-op, so nothing on it
 * reacts to input.
 */
object GiftboxLoadingContent {

    @Composable
    fun Content(windowInsets: WindowInsets) {
        GiftboxScreen(
            dataState = DataState.Loading(null),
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
