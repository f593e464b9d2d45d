/*
 * Builds the comic viewer screen: a pager wrapped in a tap detector, side system-bar backgrounds,
 * a top app bar and a bottom controller, stacked in one Box in that drawing order. Two effects
 * react to the pager: one tracks ad and promotion pages whenever the current page changes, and the
 * other rebuilds the page list when data, context or orientation changes. The app bar and
 * controller share one visibility flag. Their measured heights are animated, used to slide them
 * off screen and passed to the pager as overlay insets. Double taps on comic pages launch a
 * ZoomAnimation that steps through three fixed scales.
 */
package jp.rallelix.da.modules.feature.viewer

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
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeShrink
import jp.rallelix.da.modules.model.palcy.Promotion
import kotlinx.coroutines.launch
import recommend.ComicItem
import theme.ColorTheme
import tracking.NotificationRepository
import tracking.ReadingEndTracker
import tracking.ReprosRepository
import uistate.ViewerUiState

/**
 * These are the three zoom steps that getTargetScale cycles through on double tap; the switch
 * points between them are the midpoints 1.375 and 2.375.
 */
private const val MIN_SCALE = 1f
private const val MID_SCALE = 1.75f
private const val MAX_SCALE = 3f

/**
 * The pager is composed only when viewerState.data is non-null, while the system bar background,
 * app bar and controller are always composed, so the app bar receives null ids and titles while
 * data is missing.
 */
@Composable
fun Viewer(
    viewerState: ViewerUiState<ViewerModel>,
    // 以下、データに関するプロパティ
    pagerState: ViewerPagerState,
    isControllerVisible: Boolean,
    isFullScreen: Boolean,
    systemBarInsets: WindowInsets,
    safeDrawingInsets: WindowInsets,
    // 以下、アプリバー関連のイベント
    onNavigationButtonClick: () -> Unit,
    onAppBarShareButtonClick: (Comic) -> Unit,
    // 以下、下部コントローラ関連のイベント
    onBottomControllerLikeButtonClick: (ViewerModel) -> Unit,
    onBottomControllerNextEpisodeButtonClick: (EpisodeShrink) -> Unit,
    onBottomControllerPreviousEpisodeButtonClick: (EpisodeShrink) -> Unit,
    // 以下、ページャ関連のイベント
    onPageSelected: (List<PageState>, Int) -> Unit,
    onPagerContentClick: () -> Unit,
    onPagerPreviousClick: (Boolean) -> Unit,
    onPagerNextClick: (Boolean) -> Unit,
    onPagerReloadButtonClick: (ViewerModel) -> Unit,
    onLastPageLikeButtonClick: (ViewerModel) -> Unit,
    onLastPageFollowButtonClick: (ViewerModel, Boolean) -> Unit,
    onLastPageShareButtonClick: (Comic) -> Unit,
    onLastPageDalreroButtonClick: (Comic, Episode) -> Unit,
    onLastPageTapRecommendComic: (ComicItem) -> Unit,
    onLastPageNextEpisodeButtonClick: (Episode, EpisodeShrink) -> Unit,
    onLastPageOverScrolled: (Float, EpisodeShrink) -> Unit,
    modifier: Modifier = Modifier
) {
    // 現在表示中のページを取得
    val currentPage = pagerState.currentPage

    // ページが切り替わったときに実行する処理
    LaunchedEffect(pagerState, currentPage) {
        // Reads currentPage again rather than the captured key; getOrNull yields null for an index
        // past the end of the page list, and that case tracks nothing.
        val pageState = pagerState.pageStates.getOrNull(pagerState.currentPage)
        when (pageState) {
            // 広告ページの場合
            is AdPageState -> {
                // Each time the effect runs on an ad page, a new NotificationRepository is built
                // from the page's fields and track() is called; because the effect is keyed on
                // currentPage, leaving and returning to the same page tracks it again.
                val referrer = pageState.referrer
                val episode = pageState.episode
                val ad = pageState.ad
                val modulesRepository = pageState.modulesRepository
                val notificationRepository = pageState.notificationRepository
                NotificationRepository(
                    referrer,
                    episode,
                    ad,
                    modulesRepository,
                    notificationRepository
                ).track()
            }
            // プロモーションページの場合
            is PromotionPageState -> when (pageState.promotion.position) {
                // Promotions at START go to ReprosRepository and those at END go to
                // ReadingEndTracker, both with the same comic and episode fields; promotions at
                // any other position are ignored.
                Promotion.Position.START -> ReprosRepository(
                    pageState.comicId,
                    pageState.comicTitle,
                    pageState.episodeId,
                    pageState.episodeTitle,
                    pageState.promotion
                ).track()

                Promotion.Position.END -> ReadingEndTracker(
                    pageState.comicId,
                    pageState.comicTitle,
                    pageState.episodeId,
                    pageState.episodeTitle,
                    pageState.promotion
                ).track()

                // その他の位置は何もしない
                else -> Unit
            }
            // 漫画ページまたは見開きページは何もしない
            is ComicPageState -> Unit
            is ComicSpreadPageState -> Unit
            // 話の終了ページは何もしない
            is EndOfEpisodePageState -> {}
            // ページがない場合は何もしない
            null -> {}
        }
    }

    // データモデルとリザルトを取得
    val data = viewerState.data
    // This is null whenever data is null; it is handed as is to recreatePages and is also read by
    // the app bar fields and the last-page callbacks.
    val result = data?.buyResult

    // コンテキストと画面の向きを取得
    val context = LocalContext.current
    // Despite its name, this holds the current orientation value and is a key of the rebuild
    // effect below, so rotating the device re-creates the pages with the new isLandscape.
    val orientationChanged = LocalConfiguration.current.orientation
    val isLandscape = orientationChanged == Configuration.ORIENTATION_LANDSCAPE

    // ページを再生成するエフェクト
    LaunchedEffect(context, pagerState, data, orientationChanged) {
        // Re-runs when the context, pager state, data object or orientation changes; the result,
        // recommend and ads arguments are all null while data is null.
        pagerState.recreatePages(
            context,
            result,
            isLandscape,
            data?.finishReadingRecommend,
            data?.adsProvider
        )
    }

    // アプリバーの高さを記憶
    var appBarSize by remember { mutableStateOf(0) }

    // アプリバーの位置を連続的に変化させる
    val appBarPosition by
    animateIntAsState(
        if (isControllerVisible) {
            // The target is the measured height while visible and 0 while hidden. appBarSize stays
            // 0 until the bar is first placed, so the bar then animates up from 0. The animated
            // value is also the pager's top overlay inset, so the content insets follow the slide.
            appBarSize
        } else {
            0
        },
        label = "ViewerAppBarPosition"
    )

    // コントローラの高さを記憶
    var controllerSize by remember { mutableStateOf(0) }

    // コントローラの位置を連続的に変化させる
    val controllerPosition by
    animateIntAsState(
        if (isControllerVisible) {
            // This uses the same scheme as the app bar: the target is the measured controller
            // height while visible and 0 while hidden, and the value is also the pager's bottom
            // overlay inset.
            controllerSize
        } else {
            0
        },
        label = "ViewerControllerPosition"
    )

    // コルーチンスコープを取得
    val scope = rememberCoroutineScope()

    // 全体を配置するためのボックス
    Box(modifier) {
        // ビューアのデータがnullでない場合
        if (data != null) {
            // ComicIDとComicTitle、EpisodeIDとEpisodeTitleを取得
            val comic = data.buyResult.comic
            // The tap detector, the pager and the last-page callbacks below read these values.
            // onNext and onOverScrolled fire only when result has a nextEpisode, and onFollow
            // passes the comic's current isFollowed flag.
            val episode = data.buyResult.episode
            val comicId = comic.id
            val comicTitle = comic.title
            val episodeId = episode.id
            val episodeTitle = episode.title
            // ページのタップを検出
            ViewerPageTapDetector(
                comicId = comicId,
                comicTitle = comicTitle,
                episodeId = episodeId,
                episodeTitle = episodeTitle,
                onTap = onPagerContentClick,
                onDoubleTap = { offset ->
                    // ズーム可能なページのみ倍率を切り替える
                    val zoomerState = when (val pageState = pagerState.currentPageState) {
                        is ComicPageState -> pageState.zoomerState
                        is ComicSpreadPageState -> pageState.zoomerState
                        else -> null
                    }
                    if (zoomerState != null) {
                        // Only single and spread comic pages carry a zoomer, so double taps
                        // elsewhere do nothing. The animation runs in the remembered scope because
                        // the tap callback is not a suspend context, and it is cancelled if Viewer
                        // leaves the composition.
                        scope.launch { ZoomAnimation(zoomerState, offset).run() }
                    }
                },
                onPreviousClick = onPagerPreviousClick,
                onNextClick = onPagerNextClick,
                tapEnabled = !isFullScreen
            ) {
                // ビューアのページを表示
                ViewerPager(
                    state = pagerState,
                    comicId = comicId,
                    comicTitle = comicTitle,
                    episodeId = episodeId,
                    episodeTitle = episodeTitle,
                    contentPadding = safeDrawingInsets,
                    overlayInsets = WindowInsets(
                        top = appBarPosition,
                        bottom = controllerPosition
                    ),
                    onPageSelected = { page ->
                        onPageSelected(
                            pagerState.pageStates,
                            page
                        )
                    },
                    onReload = { onPagerReloadButtonClick(data) },
                    onLike = { onLastPageLikeButtonClick(data) },
                    onFollow = { onLastPageFollowButtonClick(data, comic.isFollowed) },
                    onShare = { onLastPageShareButtonClick(comic) },
                    onDalreRo = { onLastPageDalreroButtonClick(comic, episode) },
                    onRecommendComicTap = onLastPageTapRecommendComic,
                    onNext = { result?.nextEpisode?.let { onLastPageNextEpisodeButtonClick(episode, it) } },
                    onOverScrolled = { delta ->
                        result?.nextEpisode?.let { onLastPageOverScrolled(delta, it) }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                )
            }
        }

        // システムバーの背景を描画
        HorizontalSystemBarBackground(
            systemBarInsets = systemBarInsets,
            isControllerVisible = isControllerVisible
        )

        // 話の終了ページのスクロール状態を取得
        val scrollState = (pagerState.pageStates.getOrNull(pagerState.currentPage) as? EndOfEpisodePageState)?.scrollState

        // アプリバーの表示条件を取得
        val appBarVisible = !isFullScreen

        // アプリバーのデータを取得
        val appBarComicId = result?.comic?.id
        val appBarComicTitle = result?.comic?.title
        val appBarEpisodeId = result?.episode?.id
        val appBarEpisodeTitle = result?.episode?.title
        // Only the horizontal and top safe-drawing sides apply to the app bar, while the
        // controller below receives the full safe-drawing insets.
        val appBarContentPadding = safeDrawingInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
        // Remembered on data and the callback, so the same lambda instance is passed across
        // recompositions. It does nothing while data is null, and the trailing Unit gives the
        // lambda the type () -> Unit.
        val appBarShareButtonClick = remember(data, onAppBarShareButtonClick) {
            {
                data?.let { onAppBarShareButtonClick(it.buyResult.comic) }
                Unit
            }
        }
        // onPlaced records the measured height on each placement. The offset is y = position -
        // height, so a 120 px bar sits at 0 when visible and at -120 when hidden, which puts it
        // fully above the top edge. The controller mirrors this with height - position, which
        // pushes it below the bottom edge.
        val appBarModifier = Modifier
            .onPlaced { appBarSize = it.size.height }
            .offset { IntOffset(x = 0, y = appBarPosition - appBarSize) }

        // アプリバーを表示
        ViewerAppBar(
            scrollState = scrollState,
            isVisible = appBarVisible,
            comicId = appBarComicId,
            comicTitle = appBarComicTitle,
            episodeId = appBarEpisodeId,
            episodeTitle = appBarEpisodeTitle,
            contentPadding = appBarContentPadding,
            onNavigationButtonClick = onNavigationButtonClick,
            onShareButtonClick = appBarShareButtonClick,
            modifier = appBarModifier
        )

        // 下部コントローラを表示
        ViewerController(
            state = viewerState,
            pagerState = pagerState,
            contentPadding = safeDrawingInsets,
            onLikeButtonClick = onBottomControllerLikeButtonClick,
            onNextButtonClick = onBottomControllerNextEpisodeButtonClick,
            onPreviousButtonClick = onBottomControllerPreviousEpisodeButtonClick,
            modifier = Modifier
                .onPlaced { controllerSize = it.size.height }
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .offset { IntOffset(x = 0, y = controllerSize - controllerPosition) }
        )
    }
}

/**
 * While the controller is visible, full-height bars in the system bar background colour cover the
 * side system bar areas, and their widths animate to zero when it hides. Start and end follow the
 * layout direction, so in right-to-left layouts the start bar sits on the right.
 */
@Composable
private fun HorizontalSystemBarBackground(systemBarInsets: WindowInsets, isControllerVisible: Boolean) {
    // Density and layout direction key the remembered converter and resolve the physical left and
    // right insets into start and end widths.
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // Whole WindowInsets values are animated through the four-float converter; the hidden target
    // is all zeros, so both bars shrink to no width.
    val array by animateValueAsState(
        targetValue = if (isControllerVisible) {
            // Top and bottom are dropped, so only the side insets are animated and drawn.
            systemBarInsets.only(WindowInsetsSides.Horizontal)
        } else {
            WindowInsets(0, 0, 0, 0)
        },
        typeConverter = rememberWindowInsetsVectorConverter(
            density = density,
            layoutDirection = layoutDirection
        ),
        label = "HorizontalSystemBarInsets"
    )
    // Pixel insets become dp paddings through the current density; for example, a 48 px left inset
    // at density 2 gives a 24 dp start bar in a left-to-right layout.
    val (startPadding, endPadding) =
        array.asPaddingValues().let { paddingValues ->
            paddingValues.calculateStartPadding(layoutDirection) to
                paddingValues.calculateEndPadding(layoutDirection)
        }
    Box(Modifier.fillMaxSize()) {
        Box(
            Modifier
                .fillMaxHeight()
                .width(startPadding)
                .align(Alignment.CenterStart)
                .background(ColorTheme.systemBarBackground())
        )
        Box(
            Modifier
                .fillMaxHeight()
                .width(endPadding)
                .align(Alignment.CenterEnd)
                .background(ColorTheme.systemBarBackground())
        )
    }
}

/**
 * Returns a converter remembered per density and layout direction, since getLeft and getRight
 * depend on both. Insets become left, top, right and bottom pixels as floats, and
 * InsetsVectorConverter turns the animated floats back into rounded pixel insets, so 23.6 becomes
 * 24.
 */
@Composable
fun rememberWindowInsetsVectorConverter(
    density: Density,
    layoutDirection: LayoutDirection
): TwoWayConverter<WindowInsets, AnimationVector4D> {
    return remember(density, layoutDirection) {
        TwoWayConverter(
            convertToVector = { insets: WindowInsets ->
                AnimationVector4D(
                    insets.getLeft(density, layoutDirection).toFloat(),
                    insets.getTop(density).toFloat(),
                    insets.getRight(density, layoutDirection).toFloat(),
                    insets.getBottom(density).toFloat()
                )
            },
            convertFromVector = InsetsVectorConverter.instance
        )
    }
}

// 現在の倍率から、ダブルタップで切り替える次の倍率を決める
internal fun getTargetScale(currentScale: Float): Float {
    // Midpoint thresholds choose the next step: a scale below 1.375 goes to 1.75, below 2.375 goes
    // to 3, and anything else goes back to 1. For example, 1.0 gives 1.75, 1.75 gives 3, 2.0 gives
    // 3 and 3.0 gives 1.
    return if (currentScale < (MIN_SCALE + MID_SCALE) / 2f) {
        MID_SCALE
    } else if (currentScale < (MID_SCALE + MAX_SCALE) / 2f) {
        MAX_SCALE
    } else {
        MIN_SCALE
    }
}
