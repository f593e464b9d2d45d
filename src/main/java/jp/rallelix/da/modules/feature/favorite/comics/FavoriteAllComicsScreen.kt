/*
 * Renders the full list of favorite comics from a DataState. Depending on that state it shows the
 * list content, a full-screen error with a retry button, or a full-screen loading view. The
 * top-level composable only routes state and callbacks. The success composable owns whether the
 * sort-order dialog is visible and wraps the list in a pull-to-refresh box. The caller owns the
 * list scroll state, the snackbar host and the refresh flag. Previews feed sample models built by
 * createFavoriteAllModel through one shared wrapper with no-op callbacks.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import app.theme.AppTheme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.compose.PullRefreshIndicator
import jp.rallelix.da.modules.core.compose.pullRefresh
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.ComicUpdateFactory
import jp.rallelix.da.modules.factory.palcymodel.FavoriteComicSummaryFactory
import jp.rallelix.da.modules.model.palcy.ComicDetailOpenedTimestamp
import jp.rallelix.da.modules.model.palcy.FavoriteComicSummary
import jp.rallelix.da.modules.model.palcy.ComicAction as FavoriteSortOrder

/**
 * Stateless entry point: every change of data, scroll position or refresh status arrives as a
 * parameter, and every user action leaves through one of the callbacks.
 */
@Composable
fun FavoriteAllComicsScreen(
  favoriteAllState: DataState<FavoriteAllModel>,
  lazyListState: LazyListState,
  snackbarHostState: SnackbarHostState,
  isPullRefreshing: Boolean,
  onClickItem: (id: String) -> Unit,
  onReload: () -> Unit,
  onRefresh: () -> Unit,
  onClickBackArrow: () -> Unit,
  onSelectFavoriteSortOrder: (FavoriteSortOrder) -> Unit,
) {
  Scaffold(
    topBar = {
      AppBar(
        null,
        title = stringResource(R.string.favorite_all_comics_title),
        content = {
          AppBarArrowBackIconButton(onClickBackArrow)
        },
      )
    },
    snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
  ) { innerPadding ->
    Box(modifier = Modifier.padding(innerPadding)) {
      val model = favoriteAllState.model
      // The model is checked before the error. A Loading or Error state that still carries a model
      // keeps showing the list. Only a model-less Error shows the error view, and any other
      // model-less state, such as Loading(null), falls through to the spinner.
      if (model != null) {
        // isLoading is passed so that a reload over existing content adds a thin progress bar
        // rather than replacing the list.
        FavoriteAllComicsSuccessScreen(
          model = model,
          isLoading = favoriteAllState is DataState.Loading,
          lazyListState = lazyListState,
          isPullRefreshing = isPullRefreshing,
          onClickItem = onClickItem,
          onRefresh = onRefresh,
          onSelectFavoriteSortOrder = onSelectFavoriteSortOrder,
        )
      } else if (favoriteAllState is DataState.Error) {
        // Retrying from the error view calls onReload, not onRefresh.
        PalcyError(
          modifier = Modifier.fillMaxSize(),
          message = favoriteAllState.error.getHttpErrorMessageWithCode(),
          buttonAction = onReload,
        )
      } else {
        PalcyLoading(modifier = Modifier.fillMaxSize())
      }
    }
  }
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteAllComicsSuccessScreenPreview() {
  FavoriteAllComicsScreenPreviewCore(DataState.Success(createFavoriteAllModel()))
}

/**
 * Shared preview wrapper that supplies fresh list and snackbar state plus no-op callbacks, so each
 * preview varies only the state and the pull-refresh flag.
 */
@Composable
fun FavoriteAllComicsScreenPreviewCore(
  favoriteAllState: DataState<FavoriteAllModel>,
  isPullRefreshing: Boolean = false,
) {
  AppTheme.wrapContent {
    FavoriteAllComicsScreen(
      favoriteAllState = favoriteAllState,
      lazyListState = rememberLazyListState(),
      snackbarHostState = remember { SnackbarHostState() },
      isPullRefreshing = isPullRefreshing,
      onClickItem = {},
      onReload = {},
      onRefresh = {},
      onClickBackArrow = {},
      onSelectFavoriteSortOrder = {},
    )
  }
}

@Composable
fun FavoriteAllComicsSuccessScreen(
  model: FavoriteAllModel,
  isLoading: Boolean,
  lazyListState: LazyListState,
  isPullRefreshing: Boolean,
  onClickItem: (id: String) -> Unit,
  onRefresh: () -> Unit,
  onSelectFavoriteSortOrder: (FavoriteSortOrder) -> Unit,
) {
  // Dialog visibility lives only in this remembered local state. Picking an order forwards it and
  // then closes the dialog, while dismissing closes it without any callback.
  var showDialog by remember { mutableStateOf(false) }
  FavoriteSortOrderDialog(
    show = showDialog,
    onDismiss = { showDialog = false },
    onClickDialogItem = { order ->
      onSelectFavoriteSortOrder(order)
      showDialog = false
    },
  )
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    FavoriteSortOrderLayout(
      lazyListState = lazyListState,
      sortOrder = model.favoriteSortOrder,
      onClick = { showDialog = true },
    )
    // The holder is built from the caller's flag, so the indicator follows isPullRefreshing and a
    // pull gesture calls onRefresh.
    val pullRefreshState = rememberPullRefreshStateHolder(isPullRefreshing, onRefresh)
    Box(
      modifier = Modifier.pullRefresh(pullRefreshState),
    ) {
      FollowAllComicsList(
        model = model,
        lazyListState = lazyListState,
        onClickItem = onClickItem,
      )
      // Declared after the list inside the same Box, so it draws above the list at top center.
      PullRefreshIndicator(
        refreshing = isPullRefreshing,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
      )
      // Hidden during a pull refresh so the linear bar and the pull indicator never show together.
      // For example, the swipe-loading preview passes Loading with a model and true, which shows
      // only the pull indicator.
      if (isLoading && !isPullRefreshing) {
        LinearProgressIndicator(
          modifier = Modifier
            .height(4.dp)
            .fillMaxWidth(),
        )
      }
    }
  }
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteAllComicsErrorScreenPreview1() {
  // With no model and an Error state, this preview takes the error branch.
  FavoriteAllComicsScreenPreviewCore(DataState.Error(null, Throwable()))
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteAllComicsLoadingScreenPreview1() {
  // Loading with no model takes the full-screen spinner branch.
  FavoriteAllComicsScreenPreviewCore(DataState.Loading(null))
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteAllComicsSwipeLoadingScreenPreview() {
  FavoriteAllComicsScreenPreviewCore(DataState.Loading(createFavoriteAllModel()), true)
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteAllComicsEmptyScreenPreview() {
  // Zero summaries exercise the empty list, and the timestamp default then maps to an empty list
  // as well.
  FavoriteAllComicsScreenPreviewCore(
    DataState.Success(
      createFavoriteAllModel(
        favoriteComicSummaryList = FavoriteComicSummaryFactory.createFavoriteComicSummaryList(0),
      ),
    ),
  )
}

/**
 * Builds a FavoriteAllModel from sample data. Every argument has a default, so previews override
 * only the part they exercise.
 */
fun createFavoriteAllModel(
  favoriteComicSummaryList: List<FavoriteComicSummary> = FavoriteComicSummaryFactory.createFavoriteComicSummaryList(),
  comicDetailOpenedTimestamps: List<ComicDetailOpenedTimestamp> =
    favoriteComicSummaryList.map {
      // One timestamp per summary, keyed by that summary's comic id and kept in the same order as
      // the list.
      ComicUpdateFactory.createComicUpdate(
        it.comic.id,
      )
    },
  // Picks the entry whose ordinal matches index 0, falling back to the default order
  favoriteSortOrder: FavoriteSortOrder = run {
    val defaultOrder = FavoriteSortOrder.default
    // 0 % size is 0 for any nonzero entry count, so the first declared entry is chosen; with three
    // entries, 0 % 3 = 0 selects the entry with ordinal 0.
    val index = 0 % FavoriteSortOrder.values().size
    FavoriteSortOrder.values().firstOrNull { it.ordinal == index } ?: defaultOrder
  },
  requireScrollToTop: Boolean = false,
) = FavoriteAllModel(
  favoriteComicSummaryList,
  comicDetailOpenedTimestamps,
  favoriteSortOrder,
  requireScrollToTop,
)
