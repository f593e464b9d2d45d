/*
 * Renders a paged list of announcements with a back-arrow app bar, pull-to-refresh, and loading
 * and error rows at the end of the list. The public composable reads the state, the pull-refresh
 * flag and the list state from the view model and passes them to a private stateless overload,
 * which the previews also call with fixed data. That overload wraps the content in LoadingUi and a
 * pull-refresh Box. AnnouncementList then draws the rows and dividers and requests the next page
 * once the last row scrolls into view. The same LazyListState is shared by the app bar and the
 * list.
 */
package jp.rallelix.da.modules.feature.announcement

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppColors.swatch8 as colorSwatch8
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.LoadingUi
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.compose.PullRefreshIndicator
import jp.rallelix.da.modules.core.compose.pullRefresh
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.Announcement
import jp.rallelix.da.modules.model.palcy.AnnouncementCategory

@Composable
fun AnnouncementListScreen(
    viewModel: AnnouncementListViewModel,
    screenTitle: String,
    onRefresh: () -> Unit,
    onPullRefresh: () -> Unit,
    onClickBackArrow: () -> Unit,
    onClickAnnouncement: (Announcement) -> Unit,
) {
    // Forwards values read from the view model so that the stateless overload below can be driven
    // directly by previews without a view model.
    AnnouncementListScreen(
        loadingState = viewModel.state,
        screenTitle = screenTitle,
        isRefreshing = viewModel.isPullRefreshing,
        lazyListState = viewModel.lazyListState,
        onRefresh = onRefresh,
        onPullRefresh = onPullRefresh,
        onClickBackArrow = onClickBackArrow,
        onClickAnnouncement = onClickAnnouncement,
    )
}

@Composable
private fun AnnouncementListScreen(
    loadingState: DataState<AnnouncementListModel>,
    screenTitle: String,
    isRefreshing: Boolean,
    lazyListState: LazyListState,
    onRefresh: () -> Unit,
    onPullRefresh: () -> Unit,
    onClickBackArrow: () -> Unit,
    onClickAnnouncement: (Announcement) -> Unit,
) {
    // The indicator's refreshing flag mirrors isRefreshing, and a swipe calls onPullRefresh. This
    // is a separate callback from onRefresh, which the error button and end-of-list paging use.
    val pullRefreshState = rememberPullRefreshStateHolder(
        refreshing = isRefreshing,
        onRefresh = onPullRefresh
    )
    // The app bar receives the same lazyListState that drives the LazyColumn, so both observe one
    // scroll position.
    Scaffold(
        topBar = {
            AppBar(
                lazyListState,
                screenTitle,
                content = {
                    AppBarArrowBackIconButton(onClick = onClickBackArrow)
                }
            )
        }
    ) { paddingValues ->
        LoadingUi(
            state = loadingState,
            onErrorButtonClick = onRefresh,
            modifier = Modifier.padding(paddingValues = paddingValues)
        ) { model ->
            Box(
                modifier = Modifier.pullRefresh(state = pullRefreshState),
                contentAlignment = Alignment.TopCenter
            ) {
                // The whole loadingState is passed along with the unwrapped model. This lets the
                // list add a loading or error row beneath data that is already shown, rather than
                // replacing it.
                AnnouncementList(
                    loadingState = loadingState,
                    model = model,
                    lazyListState = lazyListState,
                    onClickAnnouncement = onClickAnnouncement,
                    onRefresh = onRefresh
                )
                // The indicator is declared after the list inside the Box, so it draws on top of
                // the list and is placed by the Box's TopCenter alignment.
                PullRefreshIndicator(
                    refreshing = isRefreshing,
                    state = pullRefreshState
                )
            }
        }
    }
}

/**
 * Builds 20 rows whose category name and color cycle by index % 3; for example, index 4 takes the
 * second entry of each list. The paging key is null, so the last row has no divider and scrolling
 * to the bottom requests nothing.
 */
@Preview
@Composable
private fun AnnouncementScreenPreview() {
    val categories = listOf("イベント", "不具合", "プレゼント")
    val categoryColors = listOf("#0CC3DC", "#CC0000", "#FF6C96")
    val announcements = List(size = 20) { index ->
        Announcement(
            id = "1",
            title = "Announcement $index",
            category = AnnouncementCategory(
                type = "",
                name = categories[index % 3],
                color = categoryColors[index % 3]
            ),
            startAt = 0,
            startAtStr = "2024/06/17(月)",
            contentUrl = ""
        )
    }
    val model = AnnouncementListModel(
        announcements = announcements,
        nextPagingKey = null,
    )
    AnnouncementListScreen(
        loadingState = DataState.Success(model = model),
        screenTitle = "お知らせ",
        isRefreshing = false,
        lazyListState = rememberLazyListState(),
        onRefresh = {},
        onPullRefresh = {},
        onClickBackArrow = {},
        onClickAnnouncement = {}
    )
}

/**
 * An Error state with a null model: an initial failure with no data to list, which is left
 * entirely to LoadingUi.
 */
@Preview
@Composable
private fun AnnouncementScreenInitialErrorPreview() {
    AnnouncementListScreen(
        loadingState = DataState.Error(model = null, error = Throwable()),
        screenTitle = "お知らせ",
        isRefreshing = false,
        lazyListState = rememberLazyListState(),
        onRefresh = {},
        onPullRefresh = {},
        onClickBackArrow = {},
        onClickAnnouncement = {}
    )
}

/**
 * An Error state that still carries 8 rows. It shows how existing data can sit alongside the error
 * row that AnnouncementList appends for the Error state.
 */
@Preview
@Composable
private fun AnnouncementScreenAdditionalErrorPreview() {
    val categories = listOf("イベント", "不具合", "プレゼント")
    val categoryColors = listOf("#0CC3DC", "#CC0000", "#FF6C96")
    val announcements = List(size = 8) { index ->
        Announcement(
            id = "1",
            title = "Announcement $index",
            category = AnnouncementCategory(
                type = "",
                name = categories[index % 3],
                color = categoryColors[index % 3]
            ),
            startAt = 0,
            startAtStr = "2024/06/17(月)",
            contentUrl = ""
        )
    }
    val model = AnnouncementListModel(
        announcements = announcements,
        nextPagingKey = null,
    )
    AnnouncementListScreen(
        loadingState = DataState.Error(model = model, error = Throwable()),
        screenTitle = "お知らせ",
        isRefreshing = false,
        lazyListState = rememberLazyListState(),
        onRefresh = {},
        onPullRefresh = {},
        onClickBackArrow = {},
        onClickAnnouncement = {}
    )
}

/**
 * Draws the rows for one model and triggers the next page load. The paging key decides both
 * whether more pages are requested and whether the final row gets a divider.
 */
@Composable
private fun AnnouncementList(
    loadingState: DataState<AnnouncementListModel>,
    model: AnnouncementListModel,
    lazyListState: LazyListState,
    onClickAnnouncement: (Announcement) -> Unit,
    onRefresh: () -> Unit,
) {
    val announcements = model.announcements
    val pagingKey = model.nextPagingKey
    
    /**
     * 最後のアイテムが可視化されているかどうかチェック
     *
     * NOTE:
     *   以下の場合は画面内に最後のアイテムが存在しても`true`を返さないようにする
     *   - アイテムが1件も表示されていない場合(`0 == 1`判定を `false` にするため)
     *   - アイテムがすべて画面内に収まった場合(`アイテム数 < アイテム数`判定を `false` にするため)
     */
    val isLastItemVisible by remember {
        // Recomputes only when the layout info it reads changes. Example: 20 items with indices 12
        // to 19 visible gives 8 < 20 and 19 == 20 - 1, so the result is true. With the empty
        // placeholder, total and visible are both 1, so the result is false.
        derivedStateOf {
            val totalItemCounts = lazyListState.layoutInfo.totalItemsCount
            val visibleItemsCount = lazyListState.layoutInfo.visibleItemsInfo.size
            val lastVisibleItemIndex = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            val isVisibleByItemCounts = visibleItemsCount < totalItemCounts
            val isVisibleByLastItemIndex = lastVisibleItemIndex == (totalItemCounts - 1)
            isVisibleByItemCounts && isVisibleByLastItemIndex
        }
    }
    
    /**
     * isLastItemVisibleを監視しているので、スクロール時に最下部に達していれば呼び出される
     */
    LaunchedEffect(isLastItemVisible) {
        // The effect restarts only when isLastItemVisible changes, so staying at the bottom does
        // not repeat the call. Paging fires only from a Success state with a non-null key. In
        // Loading or Error it waits, and the error row's button handles retry.
        if (loadingState is DataState.Success) {
            if (pagingKey != null) {
                if (isLastItemVisible) {
                    onRefresh()
                }
            }
        }
    }
    
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState
    ) {
        
        // An empty list shows a single placeholder. Loading and error rows are appended only in
        // the non-empty branch, so they never appear under the placeholder.
        if (model.announcements.isEmpty()) {
            item {
                AnnouncementEmptyItemComposable()
            }
        } else {
            itemsIndexed(items = announcements) { index, item ->
                val categoryTitle = item.category.name
                // The category color is a hex string such as "#CC0000", parsed by Android's
                // Color.parseColor into an ARGB int and wrapped as a Compose Color.
                val categoryTitleColor = Color(AndroidColor.parseColor(item.category.color))
                val title = item.title
                val postedAt = item.startAtStr
                Column(modifier = Modifier.fillMaxWidth()) {
                    AnnouncementItem(
                        categoryText = categoryTitle,
                        color = categoryTitleColor,
                        startDate = postedAt,
                        title = title,
                        onClick = {
                            onClickAnnouncement(item)
                        }
                    )
                    when {
                        // Each row except the last gets a divider. When another page exists, the
                        // last row gets one too, separating it from whatever follows. Example: 8
                        // items and a null key give dividers under indices 0 to 6 but not 7.
                        index < announcements.size - 1 || pagingKey != null -> {
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth(),
                                color = colorSwatch8
                            )
                        }
                    }
                }
            }
            
            when {
                // The spinner is added as an extra list item below the existing rows. It therefore
                // counts toward totalItemsCount in the visibility check above.
                loadingState is DataState.Loading -> {
                    item(content = { PalcyLoading() })
                }
                
                loadingState is DataState.Error -> {
                    // Uses the HTTP error message with its code when the extension returns one,
                    // and otherwise falls back to the default error string resource.
                    val httpErrorCode = loadingState.error.getHttpErrorMessageWithCode()
                    item {
                        AnnouncementErrorLineItem(
                            errorMessage = httpErrorCode
                                ?: stringResource(id = R.string.error_default_message),
                            onReloadButtonClicked = onRefresh
                        )
                    }
                }
            }
        }
    }
}
