/*
 * Renders the comic episode reader: a right-to-left pager of promotion, episode image, ad and
 * closing pages, with a top app bar and a bottom controller over it that slide in and out. Viewer
 * is the entry point; it flattens the loaded model into a page list with getAllPages, remembered
 * per context and model, and hands that list to Pager, which draws each item by its type. Image
 * pages fetch their bitmap with loadImage, and each composed pager item also calls
 * preloadNextPages for the items after it. The measured bar heights are shared state that drives
 * both the bars' animated offsets and the extra insets given to every page.
 */
package jp.rallelix.da.modules.feature.viewer

import analytics.AdImpression
import analytics.Analytics
import analytics.ViewerOverScroll
import android.content.Context
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.IntOffset
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.accompanist.drawablepainter.DrawablePainter
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.AppBarIconButton
import jp.rallelix.da.modules.core.compose.theme.AppTheme
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodePage
import jp.rallelix.da.modules.model.palcy.EpisodeShrink
import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend
import jp.rallelix.da.modules.wrapper.ads.AdsProvider
import jp.rallelix.da.modules.wrapper.ads.MaxAdState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import loading.ImageResult
import ticket.TicketIcon
import usercomic.UserComic

private const val INITIAL_PROGRESS = 0
/**
 * Number of items after the current one that preloadNextPages touches; with 2, being on index 3
 * prepares indices 4 and 5.
 */
private const val PRELOAD_PAGE_COUNT = 2

/**
 * Draws the page list in a HorizontalPager and sends each item type to its own page composable,
 * passing the episode's ids and titles along for tracking.
 */
@Composable
private fun Pager(
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    pagerState: PagerState,
    pages: ImmutableList<ViewerPageItem>,
    windowInsets: WindowInsets,
    onPageChanged: (Int) -> Unit,
    onContentClick: () -> Unit,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    onReloadButtonClick: () -> Unit,
    onLastPageNavigationButtonClick: () -> Unit,
    onLastPageLikeButtonClick: () -> Unit,
    onLastPageFollowButtonClick: () -> Unit,
    onLastPageShareButtonClick: () -> Unit,
    onLastPageDalreroButtonClick: () -> Unit,
    onLastPageTapRecommendComic: (UserComic) -> Unit,
    onLastPageNextEpisodeButtonClick: () -> Unit,
    onPageSlide: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the current index, so the callback runs on first composition and again each time
    // currentPage changes.
    LaunchedEffect(pagerState.currentPage) {
        onPageChanged(pagerState.currentPage)
    }
    // True on the final item. Pager is only composed once a model is loaded, and getAllPages
    // always appends a LastPageItem, so pageCount is at least 1 here. The over-scroll handling is
    // enabled only while this holds.
    val isLastPage = remember { derivedStateOf { pagerState.currentPage >= pagerState.pageCount - 1 } }
    // Sliding past the last page is tracked before being reported
    val onOverScroll = remember(comicId, comicTitle, episodeId, episodeTitle, onPageSlide) {
        { ratio: Float ->
            ViewerOverScroll.LastPage(comicId, comicTitle, episodeId, episodeTitle).track()
            onPageSlide(ratio)
        }
    }
    // reverseLayout puts index 0 at the right edge, so moving forward through the list means
    // swiping from right to left.
    HorizontalPager(
        count = pages.size,
        modifier = modifier.overScroll(onOverScroll = onOverScroll, enable = isLastPage.value),
        state = pagerState,
        reverseLayout = true
    ) {
        val context = LocalContext.current
        // Keyed on the item index, so preloading runs when an item enters composition, not on
        // every recomposition.
        LaunchedEffect(it) {
            preloadNextPages(context, pages, it)
        }
        when (val page = pages[it]) {
            is ViewerPageItem.StartPromotion -> ViewerPromotionPage(
                page = page.promotion,
                comicId = comicId,
                comicTitle = comicTitle,
                episodeId = episodeId,
                episodeTitle = episodeTitle,
                modifier = Modifier.fillMaxSize(),
                windowInsets = windowInsets,
                onContentClick = onContentClick,
                onPreviousClick = onPreviousClick,
                onNextClick = onNextClick,
                onReloadButtonClick = onReloadButtonClick
            )
            is ViewerPageItem.EpisodeItem -> {
                // Holds this item's load outcome. It starts as Empty until the effect below stores
                // the loaded painter or the failure.
                val imageLoadingResult = remember { mutableStateOf<ImageResult<Painter>>(value = ImageResult.Empty(null)) }
                // Reruns only when page.page changes, so recomposing the same item does not fetch
                // its image again.
                LaunchedEffect(page.page) {
                    imageLoadingResult.value = loadImage(context, page.page)
                }
                ViewerPage(
                    comicId = comicId,
                    comicTitle = comicTitle,
                    episodeId = episodeId,
                    episodeTitle = episodeTitle,
                    imageLoadingResult = imageLoadingResult.value,
                    modifier = Modifier.fillMaxSize(),
                    windowInsets = windowInsets,
                    onContentClick = onContentClick,
                    onPreviousClick = onPreviousClick,
                    onNextClick = onNextClick,
                    onReloadButtonClick = remember(imageLoadingResult, onReloadButtonClick) {
                        {
                            // Clears the shown result back to Empty before the outer reload
                            // callback runs.
                            imageLoadingResult.value = ImageResult.Empty(null)
                            onReloadButtonClick()
                        }
                    }
                )
            }
            is ViewerPageItem.EndPromotion -> ViewerPromotionPage(
                page = page.promotion,
                comicId = comicId,
                comicTitle = comicTitle,
                episodeId = episodeId,
                episodeTitle = episodeTitle,
                modifier = Modifier.fillMaxSize(),
                windowInsets = windowInsets,
                onContentClick = onContentClick,
                onPreviousClick = onPreviousClick,
                onNextClick = onNextClick,
                onReloadButtonClick = onReloadButtonClick
            )
            is ViewerPageItem.AdItem -> {
                val adState = page.state
                // Requests a banner once for each ad state, not again on its loading state changes.
                LaunchedEffect(adState) {
                    adState.loadBannerAd()
                }
                AdPage(
                    comicId = comicId,
                    comicTitle = comicTitle,
                    episodeId = episodeId,
                    episodeTitle = episodeTitle,
                    state = adState,
                    modifier = Modifier.fillMaxSize(),
                    onContentClick = onContentClick,
                    onPreviousClick = onPreviousClick,
                    onNextClick = onNextClick,
                    onReloadButtonClick = remember(adState) { { adState.loadBannerAd() } }
                )
            }
            is ViewerPageItem.LastPageItem -> ViewerLastPage(
                page = page.page,
                modifier = Modifier.fillMaxSize(),
                windowInsets = windowInsets,
                onNavigationButtonClick = onLastPageNavigationButtonClick,
                onLikeButtonClick = onLastPageLikeButtonClick,
                onFollowButtonClick = onLastPageFollowButtonClick,
                onShareButtonClick = onLastPageShareButtonClick,
                onDalreroButtonClick = onLastPageDalreroButtonClick,
                onTapRecommendComic = onLastPageTapRecommendComic,
                onTapNextEpisode = onLastPageNextEpisodeButtonClick
            )
        }
    }
}

/**
 * Top bar with a back button and a share action. It shows the episode title, or an empty title
 * before the model loads.
 */
@Composable
private fun AppBar(
    comicId: String?,
    comicTitle: String?,
    episodeId: String?,
    episodeTitle: String?,
    windowInsets: WindowInsets,
    onBackClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AppBar(
        title = episodeTitle ?: "",
        modifier = modifier,
        navigationIcon = {
            AppBarArrowBackIconButton(onClick = onBackClick)
        },
        actionIcons = {
            AppBarIconButton(
                imageVector = ImageVector.vectorResource(R.drawable.ic_share),
                onClick = remember(comicId, comicTitle, episodeId, episodeTitle, onShareButtonClick) {
                    { onShareButtonClick() }
                }
            )
        },
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.smallTopAppBarColors(
            containerColor = AppTheme.barBackgroundColor(),
            navigationIconContentColor = AppTheme.barIconColor(),
            titleContentColor = AppTheme.barTitleColor(),
            actionIconContentColor = AppTheme.barIconColor()
        )
    )
}

/**
 * Paints bar-coloured strips over the start and end system-bar insets, so the side insets share
 * the app bar's colour.
 */
@Composable
private fun HorizontalSystemBarBackground(insets: WindowInsets) {
    Box(Modifier.fillMaxSize()) {
        // Start and end are resolved for the current layout direction, so in a right-to-left
        // layout the two strips swap sides.
        val layoutDirection = LocalLayoutDirection.current
        val paddingValues = insets.asPaddingValues()
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(paddingValues.calculateStartPadding(layoutDirection))
                .align(Alignment.CenterStart)
                .background(AppTheme.barBackgroundColor())
        )

        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(paddingValues.calculateEndPadding(layoutDirection))
                .align(alignment = Alignment.CenterEnd)
                .background(AppTheme.barBackgroundColor())
        )
    }
}

/**
 * Top-level viewer screen. It derives the page list from the loaded model and stacks the pager,
 * side strips, app bar and controller in a Box. It also wraps each callback into one that carries
 * the model, comic or episode it concerns.
 */
@Composable
internal fun Viewer(
    viewerModelResult: ImageResult<ViewerModel>,
    pagerState: PagerState,
    isControllerShown: Boolean,
    systemBarsInsets: WindowInsets,
    windowInsets: WindowInsets,
    onBackClick: () -> Unit,
    onAppBarShareButtonClick: (Comic) -> Unit,
    onBottomControllerLikeButtonClick: (ViewerModel) -> Unit,
    onNextEpisodeClick: (EpisodeShrink) -> Unit,
    onPreviousEpisodeClick: (EpisodeShrink) -> Unit,
    onPageChange: (ImmutableList<ViewerPageItem>, Int) -> Unit,
    onContentClick: () -> Unit,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    onReloadButtonClick: (ViewerModel) -> Unit,
    onLastPageLikeButtonClick: (ViewerModel) -> Unit,
    onLastPageFollowButtonClick: (ViewerModel, Boolean) -> Unit,
    onLastPageShareButtonClick: (Comic) -> Unit,
    onLastPageDalreroButtonClick: (Comic, Episode) -> Unit,
    onLastPageTapRecommendComic: (UserComic) -> Unit,
    onLastPageNextEpisodeButtonClick: (Episode, EpisodeShrink) -> Unit,
    onPagerSlide: (Float, EpisodeShrink) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both values stay null until a model is available; in that case the bars still render with
    // empty or default content.
    val viewerModel = viewerModelResult.get()
    val result = viewerModel?.result()
    val context = LocalContext.current
    // Rebuilt only when the context or model changes, so the ad states created in getAllPages
    // survive recomposition and scrolling.
    val pages = remember(context, viewerModel) {
        when (result) {
            null -> persistentListOf<ViewerPageItem>()
            else -> getAllPages(
                context = context,
                buyResult = result,
                finishReadingRecommend = viewerModel.recommend(),
                ticketIcon = viewerModel.ticketIcon() ?: TicketIcon.TICKET_FREE,
                ads = viewerModel.ads()
            ).toImmutableList()
        }
    }

    Box(modifier = modifier) {
        // Heights are measured by onPlaced below. Each offset animates between 0 (hidden) and that
        // height (shown). Box children drawn later sit above earlier ones, so the bars overlay the
        // pager.
        val appBarHeight = remember { mutableStateOf(value = 0) }
        val appBarOffset by animateIntAsState(targetValue = if (isControllerShown) appBarHeight.value else 0)
        val bottomControllerHeight = remember { mutableStateOf(value = 0) }
        val bottomControllerOffset by animateIntAsState(targetValue = if (isControllerShown) bottomControllerHeight.value else 0)

        if (viewerModel != null) {
            val comic = viewerModel.result().comic
            val episode = viewerModel.result().episode
            // union takes the larger value on each side, so pages are padded by whichever is
            // bigger, the system inset or the visible bar. For example, an 80 px status bar and a
            // shown 150 px app bar give a top of 150; once the bar hides, the animated value falls
            // to 0 and the top returns to 80.
            val paddingInsets = windowInsets.union(
                insets = WindowInsets(
                    top = appBarOffset,
                    bottom = bottomControllerOffset
                )
            )
            // The next-episode lambdas return early through return@Pager when the result has no
            // next episode, so on the latest episode those callbacks do nothing.
            Pager(
                comicId = comic.id,
                comicTitle = comic.title,
                episodeId = episode.id,
                episodeTitle = episode.title,
                pagerState = pagerState,
                pages = pages,
                windowInsets = paddingInsets,
                onPageChanged = { onPageChange(pages, it) },
                onContentClick = onContentClick,
                onPreviousClick = onPreviousClick,
                onNextClick = onNextClick,
                onReloadButtonClick = { onReloadButtonClick(viewerModel) },
                onLastPageNavigationButtonClick = onBackClick,
                onLastPageLikeButtonClick = { onLastPageLikeButtonClick(viewerModel) },
                onLastPageFollowButtonClick = { onLastPageFollowButtonClick(viewerModel, comic.isFollowed) },
                onLastPageShareButtonClick = { onLastPageShareButtonClick(comic) },
                onLastPageDalreroButtonClick = { onLastPageDalreroButtonClick(comic, episode) },
                onLastPageTapRecommendComic = { onLastPageTapRecommendComic(it) },
                onLastPageNextEpisodeButtonClick = {
                    onLastPageNextEpisodeButtonClick(episode, result?.nextEpisode ?: return@Pager)
                },
                onPageSlide = {
                    onPagerSlide(it, result?.nextEpisode ?: return@Pager)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .align(alignment = Alignment.TopCenter)
            )
        }

        // Drawn after the pager, so the strips cover page content under the side insets.
        HorizontalSystemBarBackground(
            insets = systemBarsInsets.only(WindowInsetsSides.Horizontal)
        )

        AppBar(
            comicId = result?.comic?.id,
            comicTitle = result?.comic?.title,
            episodeId = result?.episode?.id,
            episodeTitle = result?.episode?.title,
            windowInsets = windowInsets.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal),
            onBackClick = onBackClick,
            onShareButtonClick = { onAppBarShareButtonClick(viewerModel?.result()?.comic ?: return@AppBar) },
            modifier = Modifier
                .onPlaced { appBarHeight.value = it.size.height }
                .offset {
                    // This gives 0 when the bar is shown and minus its height when hidden. With a
                    // 120 px bar the offset animates between 0 and -120, moving the bar fully
                    // above the screen.
                    IntOffset(0, appBarOffset - appBarHeight.value)
                }
        )

        // scrollToPage is a suspend call, so seeking from the controller launches it in a scope
        // tied to this composition.
        val coroutineScope = rememberCoroutineScope()
        val nextEpisode = result?.nextEpisode
        val prevEpisode = result?.previousEpisode
        val episode = result?.episode
        // Before the model loads, ids and titles are null, the like count is 0 and both episode
        // links are off. pageCount comes from the same list the pager shows, so seek positions
        // match pager indices.
        ViewerController(
            comicId = episode?.comicId,
            comicTitle = episode?.comicTitle,
            episodeId = episode?.id,
            episodeTitle = episode?.title,
            previousEpisodeId = prevEpisode?.id,
            previousEpisodeTitle = prevEpisode?.title,
            nextEpisodeId = nextEpisode?.id,
            nextEpisodeTitle = nextEpisode?.title,
            pageIndex = pagerState.currentPage,
            pageCount = pages.size,
            totalLike = episode?.totalLike ?: 0,
            isLiked = episode?.userEpisode?.isLiked ?: false,
            hasNextEpisode = nextEpisode != null,
            hasPreviousEpisode = prevEpisode != null,
            windowInsets = windowInsets.only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal),
            onSeek = { coroutineScope.launch { pagerState.scrollToPage(page = it) } },
            onLikeButtonClick = { viewerModel?.also { onBottomControllerLikeButtonClick(it) } },
            onNextEpisodeClick = { nextEpisode?.also { onNextEpisodeClick(it) } },
            onPreviousEpisodeClick = { prevEpisode?.also { onPreviousEpisodeClick(it) } },
            modifier = Modifier
                .onPlaced { bottomControllerHeight.value = it.size.height }
                .fillMaxWidth()
                .align(alignment = Alignment.BottomCenter)
                .offset {
                    // The mirror of the app bar: 0 when shown and plus the height when hidden,
                    // which pushes the controller below the bottom edge.
                    IntOffset(0, bottomControllerHeight.value - bottomControllerOffset)
                }
        )
    }
}

/**
 * Flattens a purchase result into reading order: start promotions, episode images, end promotions,
 * advertisementCount ad pages, then exactly one closing page. For instance, 2 start promotions, 20
 * images, 1 end promotion and 2 ads give 26 items, with the closing page at index 25.
 */
private fun getAllPages(
    context: Context,
    buyResult: EpisodeBuyResult,
    finishReadingRecommend: FinishReadingRecommend,
    ticketIcon: TicketIcon,
    ads: AdsProvider
): List<ViewerPageItem> {
    val pages = mutableListOf<ViewerPageItem>()
    pages.addAll(
        buyResult.sortedStartPromotions.map {
            ViewerPageItem.StartPromotion(promotion = it)
        }
    )
    pages.addAll(
        buyResult.pages.map {
            ViewerPageItem.EpisodeItem(page = it)
        }
    )
    pages.addAll(
        buyResult.sortedEndPromotions.map {
            ViewerPageItem.EndPromotion(promotion = it)
        }
    )
    // Each ad slot index i selects the ad position and is reported in both the impression and the
    // click event. A count of 0 adds no ad pages.
    pages.addAll(
        List(buyResult.advertisementCount) { i ->
            ViewerPageItem.AdItem(
                idx = i,
                state = MaxAdState(
                    context = context,
                    adsProvider = ads,
                    position = MaxAdState.Position.fromIndex(i),
                    onLoad = {
                        AdImpression(buyResult.comic.id, buyResult.comic.title, buyResult.episode.id, buyResult.episode.title, i).track()
                    },
                    onClick = {
                        Analytics.AdClick(buyResult.comic.id, buyResult.comic.title, buyResult.episode.id, buyResult.episode.title, i).track()
                    }
                )
            )
        }
    )
    // Always appended, even when every other section is empty, so the list is never empty and its
    // last item is the closing page.
    pages.add(
        ViewerPageItem.LastPageItem(
            page = LastPageInfo(
                comic = buyResult.comic,
                currentEpisode = buyResult.episode,
                isLatestEpisode = buyResult.isLatestEpisode,
                nextEpisode = buyResult.nextEpisode,
                ticketIcon = ticketIcon,
                recommend = finishReadingRecommend
            )
        )
    )
    return pages
}

/**
 * Fetches one page image through Coil's shared loader and maps the outcome to the imported
 * loading.ImageResult. A failure keeps the throwable, and a success wraps the drawable in a
 * Painter.
 */
private suspend fun loadImage(context: Context, page: EpisodePage): ImageResult<Painter> {
    val request = ImageRequest.Builder(context)
        .data(page.imageUrl)
        .build()
    // Coil's result type has only these two subclasses, so the when is exhaustive without an else
    // branch.
    return Coil.imageLoader(context).execute(request).let { imageResult ->
        when (imageResult) {
            is ErrorResult -> ImageResult.Failure(null, imageResult.throwable)
            is SuccessResult -> ImageResult.Success(data = DrawablePainter(imageResult.drawable))
        }
    }
}

/**
 * Prepares up to PRELOAD_PAGE_COUNT items after currentPageIndex. Image pages are fetched and
 * their result dropped, failed ads are asked for a banner again, and other items are skipped.
 */
private suspend fun preloadNextPages(context: Context, pages: List<ViewerPageItem>, currentPageIndex: Int) {
    // Both ends are clamped into the list's indices, which needs a non-empty list; that holds
    // because this runs from a pager item. With 10 items and index 3 the sublist covers 4 to 5,
    // and at index 8 it covers 9 only. At the last index 9 both ends clamp to 9, so the current
    // item itself is visited again.
    pages
        .subList(
            fromIndex = (currentPageIndex + 1).coerceIn(pages.indices),
            toIndex = (currentPageIndex + PRELOAD_PAGE_COUNT).coerceIn(pages.indices) + 1
        )
        .forEach {
            when (it) {
                is ViewerPageItem.EpisodeItem -> loadImage(context, it.page)
                is ViewerPageItem.AdItem -> {
                    // Ads that are still loading or already loaded are left alone. The page's own
                    // effect makes the first request, so only failed ones are retried here.
                    if (it.state.loadingState is MaxAdState.LoadingState.Failed) {
                        it.state.loadBannerAd()
                    }
                }
                else -> {
                }
            }
        }
}
