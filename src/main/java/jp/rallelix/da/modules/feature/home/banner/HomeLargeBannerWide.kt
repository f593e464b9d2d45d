/*
 * Shows banners in a horizontal pager with a shaded strip over each side, sized so the centered
 * banner is at most 375dp wide. The side width is computed from the container's maximum width. It
 * also sets the pager's horizontal padding, so neighbouring banners show inside the shaded strips.
 * Tapping the centered banner reports it, while tapping a side banner scrolls it to the center.
 */
package jp.rallelix.da.modules.feature.home.banner

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.model.palcy.Link
import kotlinx.coroutines.launch
import app.home.model.Banner
import app.home.model.Ratio
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun HomeLargeBannerWide(
    state: BannerPagerState,
    onClickBanner: (Banner) -> Unit,
    onImpressionBanner: (Banner) -> Unit,
) {
    // BoxWithConstraints supplies the maximum width that rememberSideShadowState reads through
    // this scope.
    BoxWithConstraints {
        val coroutineScope = rememberCoroutineScope()
        val sideShadowState = rememberSideShadowState(this)
        Box(modifier = sideShadow(Modifier.fillMaxWidth(), sideShadowState), contentAlignment = Alignment.Center) {
            // The content padding equals the shaded width, so the centered page fills the gap
            // between the strips and neighbouring pages sit under them.
            HorizontalPager(
                state = state,
                contentPadding = PaddingValues(horizontal = sideShadowState.sideShadowWidthDp),
            ) { page ->
                val banner = state.getBanner(page)
                // Remembered per page, so each page keeps its own interaction source across
                // recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                // Only the page the state reports as current opens the banner, with the ambient
                // press indication.
                val bannerModifier = if (state.isCurrentBanner(page)) {
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                    ) { onClickBanner(banner) }
                } else {
                    // Tapping a side banner scrolls it into the center instead of opening it
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) { coroutineScope.launch { state.scrollToBanner(page) } }
                }
                // The impression callback is passed to the image, which decides when to call it.
                HomeLargeBannerImage(
                    banner.imageUrl,
                    { onImpressionBanner(banner) },
                    bannerModifier,
                )
            }
        }
    }
}

/**
 * The second annotation renders the same preview on a wider device, exercising the 375dp cap.
 */
@Preview
@Preview(device = "id:pixel_c")
@Composable
private fun HomeLargeBannerWidePreview() {
    // Ten identical banners with a 375 by 256 ratio.
    val banners = List(10) { Banner("", "", Ratio(375f, 256f), Link("")) }
    AppTheme.wrapContent {
        HomeLargeBannerWide(
            rememberHomeLargeBannerState(banners),
            {},
            {},
        )
    }
}

// Width of the shaded area on each side, so that the centered banner is at most 375dp wide.
@Composable
@Stable
private fun rememberSideShadowState(scope: BoxWithConstraintsScope): SideShadowSize {
    val contentWidthPx = scope.constraints.maxWidth
    // Both values are in pixels, despite the Dp suffix on the next variable.
    val maxImageWidthPx = LocalDensity.current.run { 375.dp.toPx() }
    // Example: content 1080px at density 3 gives cap 1125px, which is wider, so the image is 540px
    // and each side 270px (90dp). At 2560px and density 2 the cap of 750px applies, giving sides
    // of 905px.
    val singleImageWidthDp = if (maxImageWidthPx > contentWidthPx) {
        contentWidthPx * 0.5f
    } else {
        maxImageWidthPx
    }
    val shadowWidthPx = (contentWidthPx - singleImageWidthDp) / 2
    val shadowWidthDp = LocalDensity.current.run { shadowWidthPx.toDp() }
    // Keyed on both widths, so the same SideShadowSize instance is returned until the width
    // changes.
    return remember(shadowWidthPx, shadowWidthDp) { SideShadowSize(shadowWidthPx, shadowWidthDp) }
}

@Stable
private fun sideShadow(modifier: Modifier, sideShadowState: SideShadowSize) = modifier.then(
    modifier.drawWithCache {
        // Read once when the draw cache is built, then reused by every draw pass.
        val width = sideShadowState.sideShadowWidthPx
        onDrawWithContent {
            // Content is drawn first, so both rectangles paint over the pager's edges.
            drawContent()
            drawRect(
                color = AppColors.shadowColor(),
                topLeft = Offset.Zero,
                size = Size(width, size.height),
            )
            // The right strip starts at the full width minus the shaded width and spans the full
            // height.
            drawRect(
                color = AppColors.shadowColor(),
                topLeft = Offset(size.width - width, 0f),
                size = Size(width, size.height),
            )
        }
    },
)
