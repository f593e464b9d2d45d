/*
 * Renders a paged list of gift history entries in a lazy column, then a footer row that shows the
 * paging append state. GiftHistoryItemScreen owns the list container and its bottom inset padding,
 * and addGiftHistoryItems adds the entry rows and the footer. Each row gets only the horizontal
 * insets. The caller's getErrorLineMessage callback supplies the footer's error text.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

import app.theme.AppColors

import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.model.palcy.GiftHistory

@Composable
fun GiftHistoryItemScreen(
    lazyListState: LazyListState,
    giftHistories: LazyPagingItems<GiftHistory>,
    windowInsets: WindowInsets,
    getErrorLineMessage: (LoadState.Error) -> String?
) {
    LazyColumn(
        state = lazyListState,
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = windowInsets.only(WindowInsetsSides.Bottom).asPaddingValues()
    ) {
        addGiftHistoryItems(
            giftHistories = giftHistories,
            windowInsets = windowInsets,
            getErrorLineMessage = getErrorLineMessage
        )
    }
}

private fun LazyListScope.addGiftHistoryItems(
    giftHistories: LazyPagingItems<GiftHistory>,
    windowInsets: WindowInsets,
    getErrorLineMessage: (LoadState.Error) -> String?
) {
    // Keys come from each entry's id, so ids must be unique among loaded items, because LazyColumn
    // rejects duplicate keys.
    items(giftHistories.itemCount, key = giftHistories.itemKey { it.giftHistoryKey() }) { index ->
        val giftHistory = giftHistories[index] ?: return@items
        GiftHistoryItem(
            history = giftHistory,
            windowInsets = windowInsets.only(WindowInsetsSides.Horizontal)
        )
        val lastIndex = giftHistories.itemCount - 1
        // Dividers appear only between rows: with three items, indices 0 and 1 get one and index 2
        // does not, and a single item gets none.
        if (index < lastIndex) {
            HorizontalDivider(
                color = AppColors.swatch8,
                modifier = Modifier
                    .windowInsetsPadding(windowInsets.only(WindowInsetsSides.Horizontal))
                    .padding(
                        start = 14.dp
                    )
            )
        }
    }

    // Only the append state drives the footer, and NotLoading adds no footer row.
    when (val append = giftHistories.loadState.append) {
        is LoadState.Loading -> {
            item {
                PalcyLoading(
                    modifier = Modifier.windowInsetsPadding(windowInsets.only(WindowInsetsSides.Horizontal))
                )
            }
        }
        is LoadState.Error -> {
            item {
                PalcyError(
                    modifier = Modifier.windowInsetsPadding(windowInsets.only(WindowInsetsSides.Horizontal)),
                    message = getErrorLineMessage(append),
                    buttonAction = { giftHistories.retry() }
                )
            }
        }
        is LoadState.NotLoading -> {
        }
    }
}

private fun GiftHistory.giftHistoryKey() = id
