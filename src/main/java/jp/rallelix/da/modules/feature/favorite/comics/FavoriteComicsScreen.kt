/*
 * Draws the favorite comics tab in Jetpack Compose. The first FavoriteComicsScreen overload reads
 * state from FavoriteComicsViewModel, collects its error effect into snackbars and turns each user
 * action into view-model calls. The second overload takes plain values and picks a body from the
 * DataState: the content screen whenever a model is present, an error screen for an Error without
 * a model, and a full-screen loader otherwise. The content screen owns the sort-order dialog flag
 * and switches between the pull-to-refresh list and the empty layouts. Previews render each state
 * through one shared helper, and createFavoriteModel builds sample models.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.Image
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.charlex.compose.HtmlText
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.compose.PullRefreshIndicator
import jp.rallelix.da.modules.core.compose.pullRefresh
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.core.compose.theme.BodyGeneralMTextStyle as bodyGeneralMTextStyle
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.ComicUpdateFactory
import jp.rallelix.da.modules.factory.palcymodel.FavoriteComicsDetailFactory
import jp.rallelix.da.modules.feature.favorite.R as FavoriteR
import jp.rallelix.da.modules.model.palcy.ComicAction
import jp.rallelix.da.modules.model.palcy.ComicDetailOpenedTimestamp
import jp.rallelix.da.modules.model.palcy.FavoriteComicsDetail
import app.theme.AppColors
import app.theme.AppTheme
import app.tracking.ScreenCreatedEvent
import app.tracking.ScreenResumed

/**
 * Ties the view model to the stateless overload below, so every screen value comes from the view
 * model and every callback ends in one of its methods or in a navigation lambda.
 */
@Composable
fun FavoriteComicsScreen(
    startFavoriteAll: () -> Unit,
    startHome: () -> Unit,
    startComicDetail: (comicId: String) -> Unit,
    viewModel: FavoriteComicsViewModel,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // The Unit key starts the collection once when this composable enters composition and cancels
    // it when it leaves, so a recomposition does not add a second collector.
    LaunchedEffect(Unit) {
        viewModel.showErrorSnackbarEffect.collect(ErrorSnackbarCollector(context, snackbarHostState))
    }
    FavoriteComicsScreen(
        favoriteState = viewModel.favoriteState,
        lazyListState = viewModel.lazyListState,
        snackbarHostState = snackbarHostState,
        isPullRefreshing = viewModel.isPullRefreshing,
        isFirstLaunch = viewModel.isFirstLaunch,
        onReload = { viewModel.loadFavoriteComics() },
        onRefresh = {
            viewModel.setPullRefreshing()
            viewModel.loadFavoriteComics()
        },
        startComicDetail = {
            viewModel.updateFavoriteTabOpenedTimestamp()
            startComicDetail(it)
        },
        startFavoriteAll = startFavoriteAll,
        startHome = startHome,
        onSelectFavoriteSortOrder = { viewModel.updateSortOrder(it) },
        onFirstLaunch = { viewModel.setFirstLaunch(false) },
    )
}

/**
 * Holds no view model, so the previews in this file can drive it with fixed states and empty
 * callbacks.
 */
@Composable
fun FavoriteComicsScreen(
    favoriteState: DataState<FavoriteModel>,
    lazyListState: LazyListState,
    snackbarHostState: SnackbarHostState,
    isPullRefreshing: Boolean,
    isFirstLaunch: Boolean,
    onReload: () -> Unit,
    onRefresh: () -> Unit,
    startComicDetail: (comicId: String) -> Unit,
    startFavoriteAll: () -> Unit,
    startHome: () -> Unit,
    onSelectFavoriteSortOrder: (ComicAction) -> Unit,
    onFirstLaunch: () -> Unit,
) {
    // Tracking is skipped in previews
    if (!LocalInspectionMode.current) {
        // The start callback tracks a resume on every start. The stop callback tracks the created
        // event only while isFirstLaunch is true and then calls onFirstLaunch, which in the
        // view-model overload sets the flag to false, so later stops skip it.
        LifecycleEffect(
            onStop = {
                if (isFirstLaunch) {
                    ScreenCreatedEvent(PalcyScreenTypeProvider.ScreenType.FavoriteList).track()
                    onFirstLaunch()
                }
            },
            onStart = {
                ScreenResumed(PalcyScreenTypeProvider.ScreenType.FavoriteList).track()
            },
        )
    }
    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // A present model wins over the state kind. For example, Loading(model) shows the list
            // with isLoading set to true, Error(null, e) shows the error screen, and Loading(null)
            // shows the full-screen loader.
            val model = favoriteState.model
            when {
                model != null -> {
                    FavoriteComicsSuccessScreen(
                        model = model,
                        isLoading = favoriteState is DataState.Loading,
                        lazyListState = lazyListState,
                        isPullRefreshing = isPullRefreshing,
                        onRefresh = onRefresh,
                        onClickItem = startComicDetail,
                        onClickShowAllButton = startFavoriteAll,
                        onClickHomeButton = startHome,
                        onSelectFavoriteSortOrder = onSelectFavoriteSortOrder,
                    )
                }
                // The smart cast to DataState.Error gives access to its error for the message, and
                // buttonAction retries the load through onReload.
                favoriteState is DataState.Error -> {
                    PalcyError(
                        modifier = Modifier.fillMaxSize(),
                        message = favoriteState.error.getHttpErrorMessageWithCode(),
                        buttonAction = onReload,
                    )
                }
                else -> {
                    PalcyLoading(modifier = Modifier.fillMaxSize())
                }
            }
        }
    }
}

/**
 * Renders a loaded model. The sort-order header and the list share one LazyListState, and the sort
 * dialog is handled here for both the empty and the non-empty layout.
 */
@Composable
fun FavoriteComicsSuccessScreen(
    model: FavoriteModel,
    isLoading: Boolean,
    lazyListState: LazyListState,
    isPullRefreshing: Boolean,
    onRefresh: () -> Unit,
    onClickItem: (comicId: String) -> Unit,
    onClickShowAllButton: () -> Unit,
    onClickHomeButton: () -> Unit,
    onSelectFavoriteSortOrder: (ComicAction) -> Unit,
) {
    // The dialog flag is remembered only in this composable, so it starts as false again whenever
    // the success screen re-enters composition.
    var showDialog by remember { mutableStateOf(false) }
    FavoriteSortOrderDialog(
        show = showDialog,
        onDismiss = { showDialog = false },
    ) {
        // A chosen order is passed up first and the dialog closes afterwards. Dismissing without a
        // choice only closes it.
        onSelectFavoriteSortOrder(it)
        showDialog = false
    }

    // An empty list replaces the header, the list and the refresh indicator with the empty
    // layouts, so pull-to-refresh is not offered there.
    if (model.favoriteComics.isEmpty()) {
        FavoriteEmptyScreen(
            favoriteSortOrder = model.favoriteSortOrder,
            onClickHomeButton = onClickHomeButton,
            onClickFavoriteSortOrder = { showDialog = true },
        )
    } else {
        Column {
            FavoriteSortOrderLayout(
                lazyListState = lazyListState,
                sortOrder = model.favoriteSortOrder,
                onClick = { showDialog = true },
            )
            // The holder is given the current refreshing flag on each recomposition, so the
            // indicator follows isPullRefreshing from the caller.
            val pullRefreshState = rememberPullRefreshStateHolder(
                refreshing = isPullRefreshing,
                onRefresh = onRefresh,
            )
            Box(
                modifier = Modifier.pullRefresh(pullRefreshState),
            ) {
                FavoriteComicsList(
                    lazyListState = lazyListState,
                    model = model,
                    onClickItem = onClickItem,
                    onClickShowAllButton = onClickShowAllButton,
                )
                PullRefreshIndicator(
                    refreshing = isPullRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
                // The bar shows for a reload that keeps the old model, such as a sort change, but
                // not during a pull refresh, so only one indicator is visible at a time.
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
}

@Composable
fun FavoriteEmptyScreen(
    favoriteSortOrder: ComicAction,
    onClickHomeButton: () -> Unit,
    onClickFavoriteSortOrder: () -> Unit,
) {
    // With the READ order, an empty list still shows the sort header so the user can switch to
    // another order. Every other order shows the illustration and a button that goes home.
    if (favoriteSortOrder == ComicAction.READ) {
        FavoriteEmptyScreenSortOrderRead(
            onClickFavoriteSortOrder = onClickFavoriteSortOrder,
        )
    } else {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // An empty content description marks the image as decorative for accessibility
                // services.
                Image(
                    imageVector = ImageVector.vectorResource(id = FavoriteR.drawable.favorite_empty_image),
                    contentDescription = "",
                )
                // HtmlText renders the string resource as HTML, so markup inside the message is
                // applied instead of being shown as text.
                HtmlText(
                    text = stringResource(id = R.string.favorite_empty_message),
                    modifier = Modifier.padding(vertical = 16.dp, horizontal = 28.dp),
                    color = AppColors.swatch3,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp,
                    textAlign = TextAlign.Center,
                )

                PalcyButton(
                    text = stringResource(R.string.favorite_go_home_button),
                    onClick = onClickHomeButton,
                    colors = AppColors.buttonColorPrimary(),
                )
            }
        }
    }
}

@Composable
fun FavoriteEmptyScreenSortOrderRead(
    onClickFavoriteSortOrder: () -> Unit,
) {
    Column {
        // Null is passed because no list is shown here, so the header has no scroll state to
        // follow.
        FavoriteSortOrderLayout(
            lazyListState = null,
            sortOrder = ComicAction.READ,
            onClick = onClickFavoriteSortOrder,
        )
        Text(
            text = stringResource(R.string.favorite_empty_read_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            style = bodyGeneralMTextStyle,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Each preview renders three times, as a phone, a tablet and a 900x1280 dp tablet window.
 */
@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteComicsLoadingScreenPreview1() {
    // Loading with no model reaches the else branch, so only the full-screen loader is drawn.
    FavoriteComicsScreenPreviewCore(
        favoriteState = DataState.Loading(null),
    )
}

@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteComicsSwipeLoadingScreenPreview() {
    // A model plus isRefreshing gives the list with the pull indicator, and the linear bar stays
    // hidden.
    FavoriteComicsScreenPreviewCore(
        favoriteState = DataState.Loading(createFavoriteModel()),
        isRefreshing = true,
    )
}

@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteComicsLoadingScreenPreview2() {
    // A model without refreshing gives the list with the linear progress bar at the top.
    FavoriteComicsScreenPreviewCore(
        favoriteState = DataState.Loading(createFavoriteModel()),
    )
}

@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteComicsErrorScreenPreview() {
    // No model with an Error state selects the error screen.
    FavoriteComicsScreenPreviewCore(
        favoriteState = DataState.Error(null, Throwable()),
    )
}

@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteComicsSuccessScreenPreview() {
    FavoriteComicsScreenPreviewCore(
        favoriteState = DataState.Success(createFavoriteModel()),
    )
}

@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun FavoriteComicsEmptyPreview() {
    // A detail with no comics makes favoriteComics empty, so the empty layout is drawn. Which
    // empty layout appears depends on whether the default sort order is READ.
    FavoriteComicsScreenPreviewCore(
        favoriteState = DataState.Success(
            createFavoriteModel(FavoriteComicsDetailFactory.createFavoriteComicsDetail(emptyList(), 0L)),
        ),
    )
}

/**
 * Previews run in inspection mode, so the tracking block is skipped, and isFirstLaunch is false in
 * any case.
 */
@Composable
private fun FavoriteComicsScreenPreviewCore(
    favoriteState: DataState<FavoriteModel>,
    isRefreshing: Boolean = false,
) {
    AppTheme.wrapContent {
        val lazyListState = rememberLazyListState()
        val snackbarHostState = remember { SnackbarHostState() }
        FavoriteComicsScreen(
            favoriteState = favoriteState,
            lazyListState = lazyListState,
            snackbarHostState = snackbarHostState,
            isPullRefreshing = isRefreshing,
            isFirstLaunch = false,
            onReload = {},
            onRefresh = {},
            startComicDetail = {},
            startFavoriteAll = {},
            startHome = {},
            onSelectFavoriteSortOrder = {},
            onFirstLaunch = {},
        )
    }
}

/**
 * The timestamp default is computed from favoriteComicsDetail, so it has one entry per favorite
 * comic, keyed by that comic's id. An empty detail gives an empty list.
 */
fun createFavoriteModel(
    favoriteComicsDetail: FavoriteComicsDetail =
        FavoriteComicsDetailFactory.createFavoriteComicsDetail(),
    // The sort order at ordinal 0, or the default one when there is none
    favoriteSortOrder: ComicAction = ComicAction.default.let { fallback ->
        val ordinal = 0 % ComicAction.values().size
        // With, for example, three constants, 0 % 3 = 0, so the first declared constant is picked.
        ComicAction.values().firstOrNull { it.ordinal == ordinal } ?: fallback
    },
    comicDetailOpenedTimestamps: List<ComicDetailOpenedTimestamp> =
        favoriteComicsDetail.favoriteComics.map {
            ComicUpdateFactory.createComicUpdate(comicId = it.comic.id)
        },
): FavoriteModel {
    // FavoriteModel takes its arguments positionally in a different order from this function's
    // parameters: detail, then timestamps, then sort order.
    return FavoriteModel(
        favoriteComicsDetail,
        comicDetailOpenedTimestamps,
        favoriteSortOrder,
    )
}
