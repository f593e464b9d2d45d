/*
 * Renders GiftboxScreen in its loading state with no earlier data, not refreshing, with list and
 * pull-refresh states remembered in composition. Each handler passed in is a private function with
 * an empty body, so no input changes anything.
 */
package jp.rallelix.da.modules.feature.giftbox

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.model.palcy.Gift

object GiftboxLoadingContent {

    @Composable
    fun Content(windowInsets: WindowInsets) {
        GiftboxScreen(
            giftsState = DataState.Loading(null),
            isRefreshing = false,
            pullRefreshState = rememberPullRefreshStateHolder(refreshing = false, onRefresh = ::onPullToRefresh),
            lazyListState = rememberLazyListState(),
            onClickBackArrow = ::onBackClick,
            onClickHistory = ::onAllGiftsClick,
            onClickMission = ::onLoadMore,
            onErrorButtonClicked = ::onRetry,
            onClickGift = ::onGiftClick,
            onClickReceiveAll = ::onDismiss,
            windowInsets = windowInsets,
        )
    }

    /**
     * These empty handlers give GiftboxScreen callbacks that do nothing.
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
