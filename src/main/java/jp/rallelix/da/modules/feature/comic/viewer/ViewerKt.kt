/*
 * Builds the comic reader screen. The outer Viewer connects a ViewerViewModel to window-level
 * effects: fullscreen, status bar icon appearance, the secure window flag and transparent system
 * bars. It also turns UI callbacks into view-model calls, tracking events and dialogs, then passes
 * layout to the inner Viewer overload. The inner Viewer stacks the pager, side system bar fills,
 * the app bar, next-episode information and the bottom controller in one Box, and slides each
 * overlay by an animated offset taken from its measured height.
 * rememberWindowInsetsVectorConverter makes WindowInsets animatable by packing the four edges into
 * an AnimationVector4D.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import android.content.res.Configuration
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.compose.theme.LocalFeatureFlags
import jp.rallelix.da.modules.core.extensions.setSecureWindow
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.MissionAchieveDialog
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeDialogScreen
import jp.rallelix.da.modules.feature.comic.viewer.page.AdPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicSpreadPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicVerticalPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.FavoriteButtonLayout
import jp.rallelix.da.modules.feature.comic.viewer.page.FinishReadingPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.PromotionPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerItem
import jp.rallelix.da.modules.feature.comic.viewer.page.toImageRequest
import jp.rallelix.da.modules.feature.comic.viewer.pager.HorizontalViewerPagerState
import jp.rallelix.da.modules.feature.comic.viewer.pager.VerticalViewerPagerState
import jp.rallelix.da.modules.feature.comic.viewer.pager.ViewerPager
import jp.rallelix.da.modules.feature.comic.viewer.pager.ViewerPagerState
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicPromotion
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodeShrink
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.theme.AppColors
import app.tracking.Advertisement as AdPageShownEvent
import app.tracking.EndPromotion
import app.tracking.ScreenResumed
import app.tracking.StartPromotionEvent
import app.tracking.TrackingEvent

/**
 * Fills the left and right system bar areas with AppColors.swatch3 while shouldShow is true. The
 * fills animate their width down to zero when hidden instead of vanishing at once.
 */
@Composable
private fun HorizontalSystemBarBackground(
    systemBarInsets: WindowInsets,
    shouldShow: Boolean,
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current

    // WindowInsets need a density and a layout direction to resolve to pixels, so the converter is
    // built from the current values of both.
    val animatedInsets by animateValueAsState(
        targetValue = if (shouldShow) {
            // Only the horizontal sides are kept, so the animated top and bottom stay zero and
            // only the side widths change.
            systemBarInsets.only(WindowInsetsSides.Horizontal)
        } else {
            // Zero insets are the hidden target, so both fills shrink smoothly to width zero.
            WindowInsets(0, 0, 0, 0)
        },
        typeConverter = rememberWindowInsetsVectorConverter(
            density = density,
            layoutDirection = layoutDirection,
        ),
        label = "HorizontalSystemBarInsets",
    )

    // The full-size parent lets each child align to the vertical centre of the start or end edge.
    Box(modifier = Modifier.fillMaxSize()) {
        // Start and end are resolved with layoutDirection, so in a right-to-left layout the
        // right-hand inset becomes the start fill.
        val paddingValues = animatedInsets.asPaddingValues()

        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(paddingValues.calculateStartPadding(layoutDirection))
                .align(Alignment.CenterStart)
                .background(AppColors.swatch3)
        )

        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(paddingValues.calculateEndPadding(layoutDirection))
                .align(Alignment.CenterEnd)
                .background(AppColors.swatch3)
        )
    }
}

/**
 * Stateful entry point. It owns the window side effects and the dialogs, and maps every inner
 * callback onto ViewerViewModel methods, tracking events or navigation lambdas.
 */
@Composable
@Suppress("LongMethod")
fun Viewer(
    viewModel: ViewerViewModel,
    onNavigationButtonClick: () -> Unit,
    navigateToDalreroWrite: (Comic, Episode) -> Unit,
    navigateToComic: (MinimumComic) -> Unit,
    navigateToGiftbox: () -> Unit,
    openComicShareChooser: (Comic) -> Unit,
    openPurchaseCoin: () -> Unit,
    openSkyflagAppReward: () -> Unit,
    openGiftbox: () -> Unit,
    onFavoriteSucceeded: () -> Unit,
    setFullScreen: (isFullScreen: Boolean) -> Unit,
    shouldShowTutorial: Boolean,
    modifier: Modifier = Modifier,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val density = LocalDensity.current

    // Keyed on viewModel, so a different view model gets a fresh derived state. The value is true
    // while the last page is selected, the bottom controller is open or the buy-episode dialog is
    // shown.
    val shouldShowStatusBar by remember(viewModel) {
        derivedStateOf {
            viewModel.isLastPageSelected || viewModel.isBottomControllerShown() || viewModel.buyEpisodeDialogScreenState.isShown()
        }
    }

    // Each resume re-tracks the current page type, stores the resume time, hides the viewer frame
    // and applies fullscreen again from the current status bar condition.
    LifecycleEffect(
        onResume = {
            trackPage(viewModel.isLastPageSelected)
            viewModel.saveResumedTimestamp()

            viewModel.hideViewerFrame()
            setFullScreen(shouldShowStatusBar.not())
        },
    )

    // Fullscreen is the inverse of the status bar flag, so every time the flag flips the window
    // mode follows it.
    LaunchedEffect(shouldShowStatusBar) {
        setFullScreen(shouldShowStatusBar.not())
    }

    LaunchedEffect(
        viewModel.isLastPageSelected,
        viewModel.buyEpisodeDialogScreenState.isShown()
    ) {
        // Same as the status bar condition but without the bottom controller. Light status bar
        // appearance, meaning dark icons, is used only on the last page or under the buy dialog,
        // and the effect re-runs when either key changes.
        val isLastPage = viewModel.isLastPageSelected || viewModel.buyEpisodeDialogScreenState.isShown()
        // The cast throws if the hosting context is not a FragmentActivity, so this screen must
        // live in one.
        val window = (context as FragmentActivity).window
        window.decorView.run {
            WindowInsetsControllerCompat(window, this)
                .isAppearanceLightStatusBars = isLastPage
        }
    }

    // Keyed on Unit, so this runs once when Viewer enters composition. onDispose leaves fullscreen
    // and clears the secure flag when Viewer leaves composition.
    DisposableEffect(Unit) {
        val activity = context as FragmentActivity
        val window = activity.window

        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()
        activity.setSecureWindow(true)
        onDispose {
            setFullScreen(false)
            (context as FragmentActivity).setSecureWindow(false)
        }
    }

    // Hands layout to the inner overload with the system bar and safe drawing insets, so the inner
    // overload reads no window insets itself.
    Viewer(
        viewerViewModel = viewModel,
        pagerState = viewModel.pagerState,
        systemBarInsets = WindowInsets.systemBars,
        safeDrawingInsets = WindowInsets.safeDrawing,
        shouldShowTutorial = shouldShowTutorial,
        onNavigationButtonClick = onNavigationButtonClick,
        onAppBarShareButtonClick = { comic ->
            viewModel.sharedComic(comic.id)
            openComicShareChooser(comic)
        },
        onBottomControllerLikeButtonClick = {
            viewModel.likeEpisodeInReadingPage()
        },
        onBottomControllerNextEpisodeButtonClick = { episode ->
            viewModel.buyEpisodeDialogScreenState.show(episode)
        },
        onBottomControllerPreviousEpisodeButtonClick = { episode ->
            viewModel.buyEpisodeDialogScreenState.show(episode)
        },
        onOrientationSwitchButtonClick = {
            scope.launch {
                // Launched in the composition's scope, so the work is cancelled if Viewer leaves
                // composition.
                viewModel.toggleScrollOrientation()
            }
        },
        onPageSelected = { pages, newPage ->
            if (newPage == pages.lastIndex) {
                // Selecting the final index counts as the last page: it is tracked, reported to
                // the view model and the frame is hidden. Any other index is tracked as a normal
                // page.
                trackPage(isLastPage = true)
                viewModel.displayedLastPage()
                viewModel.hideViewerFrame()
            } else {
                trackPage(isLastPage = false)
            }

            val index = pages.indexOfLast {
                it is ComicPageState || it is ComicSpreadPageState || it is ComicVerticalPageState
            }
            if (newPage >= index) {
                // index is the last comic page of any layout. For pages [Comic, Comic, Promotion,
                // FinishReading], index is 1, so selecting pages 1, 2 or 3 calls finishRead. If
                // there is no comic page, index is -1 and every selection calls finishRead.
                viewModel.finishRead()
            }
        },
        onPagerContentClick = {
            viewModel.toggleViewerFrame()
        },
        onPagerPreviousClick = { isPress ->
            scope.launch {
                // isPress is passed through unchanged, so the view model tells press-driven paging
                // apart from other paging.
                viewModel.animateScrollToPreviousPage(isPress)
            }
        },
        onPagerNextClick = { isPress ->
            scope.launch {
                viewModel.animateScrollToNextPage(isPress)
            }
        },
        onPagerReloadButtonClick = { viewModel.reloadPages(it) },
        onLastPageLikeButtonClick = { viewModel.likeEpisodeInLastPage() },
        onLastPageFavoriteButtonClick = { buyResult, isFollowed ->
            if (isFollowed) {
                // An already followed comic is not unfollowed here. The tap only shows a
                // confirmation dialog, and the removal happens in the FavoriteRemoveDialog confirm
                // handler.
                TrackingEvent.FavoriteRemove(buyResult.comic, buyResult.episode).track()
                viewModel.favoriteRemoveDialogState.show(buyResult)
            } else {
                TrackingEvent.FavoriteAdd(buyResult.comic, buyResult.episode).track()
                scope.launch {
                    // onFavoriteSucceeded runs only when the awaited follow result succeeds, so a
                    // failure gives no success callback.
                    viewModel.follow().await().onSuccess { onFavoriteSucceeded() }
                }
            }
        },
        onLastPageShareButtonClick = { comic ->
            viewModel.sharedComic(comic.id)
            openComicShareChooser(comic)
        },
        onLastPageDalreroButtonClick = navigateToDalreroWrite,
        onLastPageTapRecommendComic = navigateToComic,
        onNextEpisodeButtonClick = { currentEpisode, nextEpisode ->
            TrackingEvent.ReadNextEpisode(currentEpisode, nextEpisode).track()
            viewModel.buyEpisodeDialogScreenState.show(nextEpisode)
        },
        onLastPageOverScrolled = { overscroll, value ->
            if (overscroll > with(density) { 8.dp.roundToPx() }) {
                // The threshold is 8dp in pixels. At density 2.625 that is 21px, so an overscroll
                // of 20px does nothing and 22px opens the buy dialog for the next episode.
                viewModel.buyEpisodeDialogScreenState.show(value)
            }
        },
        modifier = modifier.background(Color.Black),
    )

    MissionAchieveDialog(
        viewModel.missionAchieveDialogState,
        navigateToGiftbox,
    )

    BuyEpisodeDialogScreen(
        viewModel.buyEpisodeDialogScreenState,
        { result ->
            scope.launch {
                // The chosen result and the Activity context go to openNewEpisode inside the
                // composition's scope.
                viewModel.openNewEpisode(context, result)
            }
        },
        openPurchaseCoin,
        openSkyflagAppReward,
        openGiftbox,
        WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
    )

    AdditionalLikeDialog(viewModel.additionalLikeDialogState) { episode ->
        TrackingEvent.ReadLikeAdditional(episode).track()
        // The tracking event is sent before the view model confirms the extra like.
        viewModel.confirmAdditionalLikeEpisode()
    }
    FavoriteRemoveDialog(
        {
            // Confirming removes the follow first, then closes the dialog.
            viewModel.removeFollow()
            viewModel.favoriteRemoveDialogState.dismiss()
        },
        viewModel.favoriteRemoveDialogState,
    )
}

/**
 * Layout overload. It reads state from viewerViewModel and pagerState but sends every user action
 * out through its callbacks. The caller supplies the insets, which keeps this overload free of
 * window side effects.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
fun Viewer(
    viewerViewModel: ViewerViewModel,
    pagerState: ViewerPagerState,
    systemBarInsets: WindowInsets,
    safeDrawingInsets: WindowInsets,
    shouldShowTutorial: Boolean,
    onNavigationButtonClick: () -> Unit,
    onAppBarShareButtonClick: (Comic) -> Unit,
    onBottomControllerLikeButtonClick: () -> Unit,
    onBottomControllerNextEpisodeButtonClick: (EpisodeShrink) -> Unit,
    onBottomControllerPreviousEpisodeButtonClick: (EpisodeShrink) -> Unit,
    onOrientationSwitchButtonClick: () -> Unit,
    onPageSelected: (List<ViewerItem>, Int) -> Unit,
    onPagerContentClick: () -> Unit,
    onPagerPreviousClick: (isPress: Boolean) -> Unit,
    onPagerNextClick: (isPress: Boolean) -> Unit,
    onPagerReloadButtonClick: (EpisodeBuyResult) -> Unit,
    onLastPageLikeButtonClick: () -> Unit,
    onLastPageFavoriteButtonClick: (EpisodeBuyResult, isFollowed: Boolean) -> Unit,
    onLastPageShareButtonClick: (Comic) -> Unit,
    onLastPageDalreroButtonClick: (Comic, Episode) -> Unit,
    onLastPageTapRecommendComic: (MinimumComic) -> Unit,
    onNextEpisodeButtonClick: (Episode, EpisodeShrink) -> Unit,
    onLastPageOverScrolled: (overscroll: Float, value: EpisodeShrink) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Re-runs once per current page change. getOrNull yields null for an index outside pageStates,
    // and that case and the plain page types fall through to Unit. Only ad and promotion pages
    // send an impression event.
    LaunchedEffect(pagerState, pagerState.currentPage) {
        fun page(index: Int) = pagerState.pageStates.getOrNull(index)
        when (val state = page(pagerState.currentPage)) {
            is AdPage -> {
                AdPageShownEvent(
                    state.comicId,
                    state.comicTitle,
                    state.episodeId,
                    state.episodeTitle,
                    state.sequence,
                ).track()
            }

            is PromotionPageState -> {
                // The promotion's position decides which event fires: START sends
                // StartPromotionEvent and END sends EndPromotion.
                when (state.promotion.position) {
                    ComicPromotion.Position.START -> {
                        StartPromotionEvent(
                            state.comicId,
                            state.comicTitle,
                            state.episodeId,
                            state.episodeTitle,
                            state.promotion,
                        ).track()
                    }
                    ComicPromotion.Position.END -> {
                        EndPromotion(
                            state.comicId,
                            state.comicTitle,
                            state.episodeId,
                            state.episodeTitle,
                            state.promotion,
                        ).track()
                    }
                }
            }

            is ComicPageState, is ComicSpreadPageState, is ComicVerticalPageState, is FinishReadingPageState, null -> Unit
        }
    }
    val displayedEpisodeBuyResult = viewerViewModel.episodeBuyResult
    val context = LocalContext.current
    // Rotation changes this value and restarts the effect below.
    val orientation = LocalConfiguration.current.orientation
    LaunchedEffect(orientation) {
        val isSpread = orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape switches the view model to spread mode. Afterwards the current page is loaded
        // again through pagerState, with requests built by toImageRequest, because the page layout
        // may have changed.
        viewerViewModel.setSpread(isSpread)
        pagerState.loadPage(pagerState.currentPage) { page -> page.toImageRequest(context) }
    }

    LaunchedEffect(context) {
        // Ad pages are loaded once per context and loaded again only if the context changes.
        viewerViewModel.loadAdPages(context)
    }

    Box(modifier = modifier) {
        val isAppBarOpen = viewerViewModel.isAppBarShown()
        val isBottomControllerOpen = viewerViewModel.isBottomControllerShown()
        val isLastPageOpen = viewerViewModel.isLastPageSelected

        // Measured by onPlaced on the app bar. The animated offset moves between 0 and this
        // height, and the modifier subtracts the height. With a height of 150, closed gives -150,
        // fully above the screen, and open gives 0.
        var appBarHeight by remember { mutableStateOf(0) }
        val appBarOffset by animateIntAsState(
            targetValue = if (isAppBarOpen) {
                appBarHeight
            } else {
                0
            },
            label = "ViewerAppBarPosition"
        )
        var controllerHeight by remember { mutableStateOf(0) }
        // Same scheme for the bottom controller, but its offset is height minus animated value.
        // With a height of 200, closed pushes it 200px down and out of view, and open gives 0.
        val controllerOffset by animateIntAsState(
            targetValue = if (isBottomControllerOpen) {
                controllerHeight
            } else {
                0
            },
            label = "ViewerControllerPosition"
        )

        var nextEpisodeInfoHeight by remember { mutableStateOf(0) }
        // The next-episode panel slides in only while the last page is open, using the same
        // height-minus-offset scheme as the controller.
        val nextEpisodeInfoOffset by animateIntAsState(
            targetValue = if (isLastPageOpen) {
                nextEpisodeInfoHeight
            } else {
                0
            },
            label = "NextEpisodeInformationPosition"
        )

        val comic = displayedEpisodeBuyResult.comic
        val episode = displayedEpisodeBuyResult.episode

        // ViewerTutorialSpot で使うお気に入りボタンの配置
        var favoriteButtonLayout by remember { mutableStateOf(FavoriteButtonLayout(Offset.Zero, 0f)) }

        // The pager's extra insets follow the overlays as they animate. The top is the app bar's
        // current offset, and the bottom is whichever bottom overlay is further out. With the
        // controller at 200 and the next-episode panel at 0, the bottom is 200.
        ViewerPager(
            pagerState,
            comic.id,
            comic.title,
            episode.id,
            episode.title,
            isLastPageOpen,
            safeDrawingInsets,
            WindowInsets(top = appBarOffset, bottom = maxOf(controllerOffset, nextEpisodeInfoOffset)),
            shouldShowTutorial,
            onPageSelected,
            onPagerContentClick,
            onPagerPreviousClick,
            onPagerNextClick,
            {
                // The reload uses the buy result displayed at tap time, not the one from an
                // earlier composition.
                onPagerReloadButtonClick(displayedEpisodeBuyResult)
            },
            {
                // The like is tracked against the displayed episode before the outer handler runs.
                TrackingEvent.ReadLike(displayedEpisodeBuyResult.episode).track()
                onLastPageLikeButtonClick()
            },
            {
                // comic.isFollowed at tap time decides whether the outer handler treats the tap as
                // a removal or an addition.
                onLastPageFavoriteButtonClick(displayedEpisodeBuyResult, comic.isFollowed)
            },
            { onLastPageShareButtonClick(comic) },
            { onLastPageDalreroButtonClick(comic, episode) },
            onLastPageTapRecommendComic,
            { overScroll ->
                val nextEpisode = displayedEpisodeBuyResult.nextEpisode
                // With no next episode, overscroll past the last page is ignored.
                nextEpisode?.let {
                    onLastPageOverScrolled(overScroll, it)
                }
            },
            { layout ->
                favoriteButtonLayout = layout
            },
        )

        // The side fills are shown only together with the bottom controller.
        HorizontalSystemBarBackground(
            systemBarInsets = systemBarInsets,
            shouldShow = isBottomControllerOpen,
        )

        // In horizontal mode only a FinishReadingPageState carries a scroll state, so other pages
        // give null. In vertical mode the pager's own lazy list state is always used.
        val scrollState = when (pagerState) {
            is HorizontalViewerPagerState -> {
                val page = pagerState.pageStates.getOrNull(pagerState.currentPage)
                (page as? FinishReadingPageState)?.scrollState
            }
            is VerticalViewerPagerState -> pagerState.lazyListState
        }
        ViewerAppBar(
            scrollState,
            isLastPageOpen.not(),
            displayedEpisodeBuyResult.comic.id,
            displayedEpisodeBuyResult.comic.title,
            displayedEpisodeBuyResult.episode.id,
            displayedEpisodeBuyResult.episode.title,
            safeDrawingInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top),
            onNavigationButtonClick,
            { onAppBarShareButtonClick(displayedEpisodeBuyResult.comic) },
            Modifier
                .onPlaced { appBarHeight = it.size.height }
                .offset { IntOffset(0, appBarOffset - appBarHeight) },
        )

        val episodeShrink = displayedEpisodeBuyResult.nextEpisode

        NextEpisodeInformation(
            episodeShrink?.let { NextEpisodeModel(it, displayedEpisodeBuyResult.comicTicketSummary) },
            displayedEpisodeBuyResult.isLatestEpisode,
            safeDrawingInsets,
            {
                episodeShrink?.let {
                    onNextEpisodeButtonClick(displayedEpisodeBuyResult.episode, it)
                }
            },
            Modifier
                .onPlaced { nextEpisodeInfoHeight = it.size.height }
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .offset { IntOffset(0, nextEpisodeInfoHeight - nextEpisodeInfoOffset) },
        )

        val scrollOrientation = viewerViewModel.scrollOrientation

        // The controller gets the same pager state and orientation that the pager uses, so its
        // controls act on the visible pages.
        ViewerController(
            displayedEpisodeBuyResult,
            pagerState,
            scrollOrientation,
            safeDrawingInsets,
            onBottomControllerLikeButtonClick,
            onBottomControllerNextEpisodeButtonClick,
            onBottomControllerPreviousEpisodeButtonClick,
            onOrientationSwitchButtonClick,
            Modifier
                .onPlaced { controllerHeight = it.size.height }
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .offset { IntOffset(0, controllerHeight - controllerOffset) },
        )

        // The orientation indicator exists only while the verticalViewer feature flag is on.
        if (LocalFeatureFlags.current.verticalViewer) {
            orientationIndicator(
                viewerViewModel.orientationIndicatorState,
                Modifier.align(Alignment.Center)
            )
            // This also runs on first composition, so the indicator shows the starting orientation
            // as well as every later toggle.
            LaunchedEffect(viewerViewModel.scrollOrientation) {
                viewerViewModel.orientationIndicatorState.show(viewerViewModel.scrollOrientation)
            }
        }

        // favoriteButtonLayout is the value the pager last reported. It stays at Offset.Zero until
        // the pager reports a layout.
        if (shouldShowTutorial && isLastPageOpen) {
            ViewerTutorialSpot(favoriteButtonLayout) {}
        }
    }
}

private fun trackPage(isLastPage: Boolean) {
    // A one-off provider whose screen type is ViewerLastPage or ViewerPage depending on
    // isLastPage.
    val provider = object : PalcyScreenTypeProvider {
        override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
            get() = if (isLastPage) {
                PalcyScreenTypeProvider.ScreenType.ViewerLastPage
            } else {
                PalcyScreenTypeProvider.ScreenType.ViewerPage
            }
    }
    // Sent as a ScreenResumed event, so page changes and real resumes both report through the same
    // event.
    ScreenResumed(provider).track()
}

@Composable
fun rememberWindowInsetsVectorConverter(
    density: Density,
    layoutDirection: LayoutDirection,
): TwoWayConverter<WindowInsets, AnimationVector4D> {
    // Recreated only when density or layout direction change, because left and right resolution
    // depends on both. Edges are packed as v1 left, v2 top, v3 right and v4 bottom in pixels and
    // rounded on the way back. A left inset of 48 at a halfway point gives v1 24.0 and left 24,
    // and a value of 23.6 rounds to 24.
    return remember(density, layoutDirection) {
        TwoWayConverter(
            convertToVector = { insets ->
                AnimationVector4D(
                    v1 = insets.getLeft(density, layoutDirection).toFloat(),
                    v2 = insets.getTop(density).toFloat(),
                    v3 = insets.getRight(density, layoutDirection).toFloat(),
                    v4 = insets.getBottom(density).toFloat(),
                )
            },
            convertFromVector = { vector ->
                WindowInsets(
                    left = vector.v1.roundToInt(),
                    top = vector.v2.roundToInt(),
                    right = vector.v3.roundToInt(),
                    bottom = vector.v4.roundToInt(),
                )
            }
        )
    }
}
