/*
 * Renders a paged list of purchase histories in a lazy column, with a divider between rows and one
 * trailing row that reflects the refresh load state. Rows come from LazyPagingItems, while the
 * caller owns the scroll state and decides what a click does. A preview feeds a fixed list through
 * a state flow to show the layout.
 */
package jp.rallelix.da.modules.feature.history.purchase

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.factory.palcymodel.ExpenseHistoryFactory
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun PurchaseHistoryItemList(
    lazyListState: LazyListState,
    items: LazyPagingItems<ExpenseHistory>,
    onItemClick: (ExpenseHistory) -> Unit,
) {
    LazyColumn(
        state = lazyListState,
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        items(
            count = items.itemCount,
            key = items.itemKey { it.purchasedTimestamp },
            contentType = items.itemContentType { it.expenseType },
        ) { index ->
            val item = items[index]

            // Reading items[index] returns null for a placeholder that is not loaded yet, so that
            // slot shows only its divider.
            item?.let { history ->
                PurchaseHistoryItem(
                    item = item,
                    onItemClick = { onItemClick(history) }
                )
            }
            // Skips the divider after the last row; with 30 items, dividers follow indices 0
            // through 28.
            if (index < items.itemCount - 1) {
                PurchaseHistoryDivider()
            }
        }

        // Load state
        items.loadState.apply {
            when {
                // Only the source refresh state is checked, so an append that fails or is in
                // progress adds no row here; retry asks paging to reload.
                source.refresh is LoadState.Error -> {
                    item {
                        Divider(
                            color = AppColors.swatch8
                        )
                        PalcyError(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            buttonAction = { items.retry() },
                        )
                    }
                }
                source.refresh is LoadState.Loading -> {
                    // While a refresh is loading, the shared footer content is appended below the
                    // rows.
                    item(content = HistoryComposables.footerContent)
                }
            }
        }
    }
}

/**
 * Preview
 */
@Preview(showBackground = true)
@Composable
private fun PurchaseHistoryItemListPreview() {
    val previewList = ExpenseHistoryFactory.createExpenseHistoryList(30)
    // Wrapping one fixed page in a state flow gives the preview LazyPagingItems without a real
    // paging source.
    val lazyPagingItems = MutableStateFlow(PagingData.from(previewList)).collectAsLazyPagingItems()

    AppTheme.wrapContent {
        PurchaseHistoryItemList(rememberLazyListState(), items = lazyPagingItems) {}
    }
}
