/*
 * Renders one banner image that Coil loads asynchronously at full width with a fixed aspect ratio,
 * and reports an impression when the image enters composition.
 */
package jp.rallelix.da.modules.feature.home.banner

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import app.theme.AppTheme
import jp.rallelix.da.modules.feature.home.R

@Composable
fun HomeLargeBannerImage(
    bannerImageUrl: String,
    onImpression: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 初回表示時にインプレッションを通知する
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs again only when the composable leaves and re-enters
        // composition, such as a recreated pager page, not when bannerImageUrl changes.
        onImpression()
    }
    val placeholder = painterResource(id = R.drawable.banner_placeholder)
    // Same drawable as the placeholder, shown when loading fails.
    val retryLoader = painterResource(id = R.drawable.banner_placeholder)

    // aspectRatio is width over height, so a 375-wide slot gets a height of about 256.
    AsyncImage(
        model = bannerImageUrl,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.4648438f),
        placeholder = placeholder,
        error = retryLoader,
        contentScale = ContentScale.FillWidth,
    )
}

@Preview
@Composable
private fun HomeLargeBannerImagePreview() {
    AppTheme.wrapContent {
        HomeLargeBannerImage(bannerImageUrl = "", onImpression = { })
    }
}
