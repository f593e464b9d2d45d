/*
 * Shows a discovery banner image and a matching loading shimmer. Both build the same modifier
 * chain so they take the same space. At compact width, the banner's height follows the available
 * width through the aspect ratio. At any wider size class, height is fixed at 80dp and the aspect
 * ratio sets the width. The banner reports one impression when it enters composition and passes
 * itself to the click callback.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.core.compose.placeholder
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.HomeBannerFactory
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import app.theme.AppTheme

/**
 * This is width divided by height, so an 80dp-tall banner is 80 × 4.2875 = 343dp wide.
 */
private const val BANNER_ASPECT_RATIO = 4.2875f

@Composable
fun DiscoveryBanner(
    banner: HomeBanner,
    windowSizeClass: WindowSizeClass,
    onClickBanner: (HomeBanner) -> Unit,
    onImpressionBanner: (HomeBanner) -> Unit,
) {
    val placeholderColor = colorResource(R.color.colorLowerI)
    // The Unit key fires this once per entry into composition. Recomposing, even with a different
    // banner, reports nothing new.
    LaunchedEffect(Unit) {
        onImpressionBanner.invoke(banner)
    }
    AsyncImage(
        model = banner.imageUrl,
        contentDescription = null,
        modifier = Modifier
            .then(
                if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
                    Modifier
                } else {
                    // Padding comes after the height, so the 80dp holds and the image is 343dp
                    // wide inside 16dp side margins, 375dp in all.
                    Modifier.height(80.dp)
                }
            )
            .padding(horizontal = 16.dp)
            .aspectRatio(BANNER_ASPECT_RATIO)
            .clip(MaterialTheme.shapes.medium)
            .clickable {
                onClickBanner.invoke(banner)
            },
        placeholder = ColorPainter(placeholderColor),
        error = ColorPainter(placeholderColor),
        contentScale = ContentScale.Crop,
    )
}

@Preview(showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280, showBackground = true)
@Composable
private fun DiscoveryBannerPreview() {
    val banner = HomeBannerFactory.createHomeBanner(0)
    AppTheme {
        DiscoveryBanner(
            banner = banner,
            windowSizeClass = getWindowSizeClassForPreview(),
            onClickBanner = {},
            onImpressionBanner = {},
        )
    }
}

@Composable
fun DiscoveryBannerShimmer(windowSizeClass: WindowSizeClass) {
    // This chain must stay in step with DiscoveryBanner's. Otherwise the layout jumps when the
    // real banner replaces the shimmer.
    Box(
        modifier = Modifier
            .then(
                if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
                    Modifier
                } else {
                    Modifier.height(80.dp)
                }
            )
            .padding(horizontal = 16.dp)
            .aspectRatio(BANNER_ASPECT_RATIO)
            .clip(MaterialTheme.shapes.medium)
            .placeholder()
    )
}

@Preview(showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280, showBackground = true)
@Composable
private fun DiscoveryBannerShimmerPreview() {
    AppTheme {
        DiscoveryBannerShimmer(windowSizeClass = getWindowSizeClassForPreview())
    }
}
