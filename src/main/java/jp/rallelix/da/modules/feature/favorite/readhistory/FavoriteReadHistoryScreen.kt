/*
 * Renders the favorites read-history screen in Compose. A stateful entry point reads state from
 * FavoriteReadHistoryViewModel, wires follow, reload and pull-refresh callbacks to it, and passes
 * everything to a stateless overload that chooses what to draw from the DataState. The stateless
 * overload also hands screen-tracking callbacks to LifecycleEffect, outside inspection mode. The
 * success view shows the read-history list when it has entries, falls back to the trend list
 * otherwise, and adds a pull-refresh indicator. createReadHistoryModel and the private previews
 * build sample data from factories to render each state.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.LifecycleOwner
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.core.compose.pullRefresh
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.core.compose.PullRefreshIndicator
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.MissionAchieveDialog
import jp.rallelix.da.modules.factory.palcymodel.ComicShrinkTrendFactory
import jp.rallelix.da.modules.factory.palcymodel.FollowMinimumComicFactory
import jp.rallelix.da.modules.feature.favorite.comics.ErrorSnackbarCollector
import jp.rallelix.da.modules.feature.favorite.item.FavoriteReadHistoryComicModel
import jp.rallelix.da.modules.model.palcy.follows.ReadComics
import jp.rallelix.da.modules.model.palcy.follows.TrendComics
import app.follow.ReadComicsDetail
import app.theme.AppTheme.wrapContent
import app.tracking.ScreenCreatedEvent
import app.tracking.ScreenResumed
import kotlinx.coroutines.launch

/**
 * Stateful entry point. It reads the view model's state on each recomposition and turns user
 * actions into view model calls, so the stateless overload below never touches the view model.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun FavoriteReadHistoryScreen(
    startComicDetail: (String) -> Unit,
    startGiftBox: () -> Unit,
    viewModel: FavoriteReadHistoryViewModel
) {
    val readHistoryState = viewModel.readHistoryState
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. Each emitted error is shown through ErrorSnackbarCollector on the same
    // snackbarHostState that the Scaffold hosts.
    LaunchedEffect(Unit) {
        viewModel.showErrorSnackbarEffect.collect(ErrorSnackbarCollector(context, snackbarHostState))
    }

    // The composition's context must be an Activity, because the window size class is calculated
    // from it. onRefresh sets the pull-refreshing flag before loading so the indicator shows,
    // while onReload only reloads. onFirstLaunch clears isFirstLaunch so the create event is not
    // tracked again.
    FavoriteReadHistoryScreen(
        readHistoryState = readHistoryState,
        windowSizeClass = calculateWindowSizeClass(context as Activity),
        snackbarHostState = snackbarHostState,
        isPullRefreshing = viewModel.isPullRefreshing,
        isFirstLaunch = viewModel.isFirstLaunch,
        startComicDetail = startComicDetail,
        onClickFavorite = { comic ->
            if (comic.isFollowed) {
                // Which call runs depends on comic.isFollowed. Both run in the composition-bound
                // scope, so a pending call is cancelled if the screen leaves composition.
                coroutineScope.launch {
                    viewModel.unfollowComic(comic, context)
                }
            } else {
                coroutineScope.launch {
                    viewModel.followComic(comic, context)
                }
            }
        },
        onReload = { viewModel.loadReadComicsDetail() },
        onRefresh = {
            viewModel.setPullRefreshing()
            viewModel.loadReadComicsDetail()
        },
        onFirstLaunch = { viewModel.isFirstLaunch = false }
    )

    // Driven by the view model's missionAchieveDialogState, with startGiftBox as its gift-box
    // navigation.
    MissionAchieveDialog(
        state = viewModel.missionAchieveDialogState,
        navigateToGiftbox = startGiftBox
    )
}

/**
 * Stateless overload. All state and events arrive as parameters, which lets the previews render it
 * with fixed data and no-op callbacks.
 */
@Composable
fun FavoriteReadHistoryScreen(
    readHistoryState: DataState<ReadHistoryModel>,
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState,
    isPullRefreshing: Boolean,
    isFirstLaunch: Boolean,
    startComicDetail: (String) -> Unit,
    onClickFavorite: (FavoriteReadHistoryComicModel) -> Unit,
    onReload: () -> Unit,
    onRefresh: () -> Unit,
    onFirstLaunch: () -> Unit,
) {
    // Inspection mode is true in previews, so previews send no tracking events and register no
    // lifecycle callbacks.
    if (!LocalInspectionMode.current) {
        // Remembered per isFirstLaunch and onFirstLaunch, so the lambda is rebuilt when either
        // changes. On first entry isFirstLaunch is true: the create event is tracked and
        // onFirstLaunch sets the flag to false. A later create sees false and tracks nothing.
        val onCreate = remember(isFirstLaunch, onFirstLaunch) {
            { _: LifecycleOwner ->
                if (isFirstLaunch) {
                    ScreenCreatedEvent(PalcyScreenTypeProvider.ScreenType.FavoriteHistory).track()
                    onFirstLaunch()
                }
            }
        }
        // The create callback is gated by isFirstLaunch, but the resume event is tracked on every
        // resume.
        LifecycleEffect(
            onCreate = onCreate,
            onResume = { ScreenResumed(PalcyScreenTypeProvider.ScreenType.FavoriteHistory).track() }
        )
    }

    wrapContent {
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            content = { innerPadding ->
                Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                    // Success draws the content. Loading draws the previous model if one exists,
                    // else a centred spinner. Error draws only a centred retry button.
                    when (readHistoryState) {
                        is DataState.Success -> {
                            FavoriteReadHistorySuccessScreen(
                                readComicsDetail = readHistoryState.model,
                                windowSizeClass = windowSizeClass,
                                isPullRefreshing = isPullRefreshing,
                                onClickComic = startComicDetail,
                                onClickFavorite = onClickFavorite,
                                onRefresh = onRefresh
                            )
                        }
                        is DataState.Loading -> {
                            // Loading can carry the last loaded model, so a reload or pull-refresh
                            // keeps the list on screen instead of replacing it with the spinner.
                            val readComicsDetail = readHistoryState.model
                            if (readComicsDetail != null) {
                                FavoriteReadHistorySuccessScreen(
                                    readComicsDetail = readComicsDetail,
                                    windowSizeClass = windowSizeClass,
                                    isPullRefreshing = isPullRefreshing,
                                    onClickComic = startComicDetail,
                                    onClickFavorite = onClickFavorite,
                                    onRefresh = onRefresh
                                )
                            } else {
                                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                            }
                        }
                        is DataState.Error -> {
                            // Tapping calls onReload, which in the stateful entry point reloads
                            // without setting the pull-refresh flag.
                            IconButton(onClick = onReload, modifier = Modifier.align(Alignment.Center)) {
                                Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                            }
                        }
                    }
                }
            }
        )
    }
}

@Composable
fun FavoriteReadHistorySuccessScreen(
    readComicsDetail: ReadHistoryModel,
    windowSizeClass: WindowSizeClass,
    isPullRefreshing: Boolean,
    onClickComic: (String) -> Unit,
    onClickFavorite: (FavoriteReadHistoryComicModel) -> Unit,
    onRefresh: () -> Unit
) {
    // The holder and the indicator below share isPullRefreshing and onRefresh, so a pull gesture
    // calls onRefresh and the indicator follows the flag the caller passes back.
    val pullRefreshState = rememberPullRefreshStateHolder(isPullRefreshing, onRefresh)
    val modifier = Modifier.pullRefresh(state = pullRefreshState)

    Box(modifier = modifier) {
        // The choice depends only on whether history is empty. For example, three read comics
        // select READ_HISTORY, and zero select TREND, which shows readHistoryTrendComics. The
        // trend list gets no onClickFavorite.
        val tab = if (readComicsDetail.readHistoryComics.isNotEmpty()) ReadHistoryTab.READ_HISTORY else ReadHistoryTab.TREND
        when (tab) {
            ReadHistoryTab.READ_HISTORY -> {
                FavoriteReadHistoryList(
                    readComics = readComicsDetail.readHistoryComics,
                    windowSizeClass = windowSizeClass,
                    onClickComic = onClickComic,
                    onClickFavorite = onClickFavorite,
                )
            }
            ReadHistoryTab.TREND -> {
                FavoriteTrendList(
                    trendComics = readComicsDetail.readHistoryTrendComics,
                    windowSizeClass = windowSizeClass,
                    onClickComic = onClickComic
                )
            }
        }
        // Placed last in the Box and aligned to the top centre, so it draws over whichever list is
        // shown.
        PullRefreshIndicator(refreshing = isPullRefreshing, state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter))
    }
}

/**
 * Builds sample data for previews. With hasHistory false the history list is empty, so the success
 * view falls back to the trend list. Trend comics are always filled.
 */
fun createReadHistoryModel(hasHistory: Boolean): ReadHistoryModel {
    val readHistoryComics = if (hasHistory) FollowMinimumComicFactory.createFollowMinimumComicList() else emptyList()
    val trendComics = ComicShrinkTrendFactory.createComicShrinkList()
    val readComicsDetail = ReadComicsDetail(ReadComics("", readHistoryComics), TrendComics("", trendComics))
    return ReadHistoryModel(readComicsDetail)
}

/**
 * Shared preview body with isFirstLaunch false and no-op callbacks, so only the given state and
 * refresh flag vary between previews.
 */
@Composable
private fun FavoriteReadHistoryPreviewCore(readHistoryState: DataState<ReadHistoryModel>, isPullRefreshing: Boolean = false) {
    val windowSizeClass = getWindowSizeClassForPreview()
    val snackbarHostState = remember { SnackbarHostState() }
    FavoriteReadHistoryScreen(
        readHistoryState = readHistoryState,
        windowSizeClass = windowSizeClass,
        snackbarHostState = snackbarHostState,
        isPullRefreshing = isPullRefreshing,
        isFirstLaunch = false,
        startComicDetail = {},
        onClickFavorite = {},
        onReload = {},
        onRefresh = {},
        onFirstLaunch = {}
    )
}

/**
 * Loading with a model and refreshing set to true: the history list stays visible with the refresh
 * indicator active.
 */
@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 900)
@Composable
private fun FavoriteReadHistorySwipeLoadingPreview() {
    val model = createReadHistoryModel(hasHistory = true)
    FavoriteReadHistoryPreviewCore(DataState.Loading(model), true)
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 900)
@Composable
private fun FavoriteReadHistoryErrorPreview() {
    // Error with no model: only the retry button is drawn.
    FavoriteReadHistoryPreviewCore(DataState.Error(null, Throwable()))
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 900)
@Preview(widthDp = 300)
@Composable
private fun FavoriteReadHistorySuccessPreview() {
    // Success with history: the read-history list is shown.
    val model = createReadHistoryModel(hasHistory = true)
    FavoriteReadHistoryPreviewCore(DataState.Success(model))
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 900)
@Preview(widthDp = 300)
@Composable
private fun FavoriteTrendPreview() {
    // Success with empty history: the success view falls back to the trend list.
    val model = createReadHistoryModel(hasHistory = false)
    FavoriteReadHistoryPreviewCore(DataState.Success(model))
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 900)
@Composable
private fun FavoriteReadHistoryLoadingPreview1() {
    // Loading with no model: only the centred spinner is drawn.
    FavoriteReadHistoryPreviewCore(DataState.Loading(null))
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 900)
@Composable
private fun FavoriteReadHistoryLoadingPreview2() {
    val model = createReadHistoryModel(hasHistory = true)
    // Loading with a model but not refreshing: the list is drawn as in success, with the indicator
    // idle.
    FavoriteReadHistoryPreviewCore(DataState.Loading(model))
}
