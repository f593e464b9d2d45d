/*
 * Shows the home screen's large banner carousel. HomeLargeBanner preloads every banner image
 * through Coil, starts an auto-scroller, and hands the same BannerPagerState to a compact or wide
 * layout picked by the window width class. rememberHomeLargeBannerState builds that state once per
 * banners list, so a new list yields a fresh pager.
 */
package jp.rallelix.da.modules.feature.home.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.home.model.Banner
import app.theme.AppTheme

private const val PAGER_SIZE_MULTIPLE = 1000

const val BANNER_WIDTH = 375f
const val BANNER_HEIGHT = 256f
/**
 * With the values above this is 375 / 256, about 1.465 wide per unit of height.
 */
const val BANNER_ASPECT_RATIO = BANNER_WIDTH / BANNER_HEIGHT

private const val PAGER_AUTO_SCROLL_DELAY = 4000L

@Composable
fun HomeLargeBanner(
    state: BannerPagerState,
    windowSizeClass: WindowSizeClass,
    onClickBanner: (Banner) -> Unit,
    onImpressionBanner: (Banner) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        val context = LocalContext.current
        // Preload every banner image so page changes show them without delay
        LaunchedEffect(key1 = state.getBanners()) {
            // The effect is keyed on the list, so preloading reruns only when the banners change;
            // execute suspends for each request, so images load one after another.
            state.getBanners().forEach {
                ImageRequest.Builder(context).data(data = it.imageUrl).build().apply {
                    context.imageLoader.execute(this)
                }
            }
        }
        // BannerPagerState is passed here as a PagerState, so the auto-scroller moves the same
        // pager that the layouts draw.
        AutoScroller(pagerState = state)
        when {
            // Only Compact gets the compact layout; Medium and Expanded both use the wide one.
            windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact -> {
                HomeLargeBannerCompact(
                    state = state,
                    onClickBanner = onClickBanner,
                    onImpressionBanner = onImpressionBanner,
                )
            }
            else -> {
                HomeLargeBannerWide(
                    state = state,
                    onClickBanner = onClickBanner,
                    onImpressionBanner = onImpressionBanner,
                )
            }
        }
    }
}

@Composable
@Stable
fun rememberHomeLargeBannerState(banners: List<Banner>) =
    remember(banners) { BannerPagerState(banners = banners) }

@Composable
private fun AutoScroller(
    pagerState: PagerState,
    autoScrollDelay: Long = PAGER_AUTO_SCROLL_DELAY,
) {
    val isScrollInProgress = pagerState.isScrollInProgress
    // Keying on the scroll flag restarts the timer whenever a scroll starts or ends, so a user
    // drag postpones the next advance by a full delay.
    LaunchedEffect(key1 = isScrollInProgress) {
        delay(autoScrollDelay)
        if (pagerState.isScrollInProgress.not()) {
            // Always steps forward one page, for example from page 3 to 4, with no wrap back to
            // page 0.
            val nextPageIndex = pagerState.currentPage + 1
            // The animation itself flips isScrollInProgress and restarts this effect, so
            // NonCancellable keeps that restart from cancelling the scroll it just began.
            withContext(NonCancellable) {
                pagerState.animateScrollToPage(nextPageIndex)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
@Preview
@Preview(device = Devices.PIXEL_C)
internal fun LargeBannerPreview() {
    AppTheme {
        // The width class comes from the fixed 375×256 dp size, which is Compact, so both
        // previews, Pixel C included, render the compact layout with no banners.
        HomeLargeBanner(
            state = rememberHomeLargeBannerState(emptyList()),
            windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(BANNER_WIDTH.dp, BANNER_HEIGHT.dp)),
            onClickBanner = {},
            onImpressionBanner = {},
        )
    }
}
