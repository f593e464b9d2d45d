/*
 * Shows large banners in a horizontally swipeable pager with one image per page. BannerPagerState
 * serves both as the pager's state and as the lookup for each page's Banner. The looked-up Banner
 * is then captured in both the click and impression callbacks of HomeLargeBannerImage.
 */
package jp.rallelix.da.modules.feature.home.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.home.model.Banner
import app.home.model.Ratio
import app.theme.AppTheme
import jp.rallelix.da.modules.model.palcy.Link

/**
 * 大バナーコンポーネント コンパクト
 * @param onClickBanner バナークリック時に呼ばれるコールバック
 * @param onImpressionBanner バナー表示時に呼ばれるコールバック
 */
@Composable
fun HomeLargeBannerCompact(
    state: BannerPagerState,
    onClickBanner: (Banner) -> Unit,
    onImpressionBanner: (Banner) -> Unit,
) {
    Box {
        HorizontalPager(
            state = state,
        ) {
            // The pager passes the page index as it. The one banner object is used for both click
            // and impression, so both callbacks report the same item.
            val banner = state.getBanner(it)
            HomeLargeBannerImage(
                bannerImageUrl = banner.imageUrl,
                onImpression = { onImpressionBanner(banner) },
                modifier = Modifier.clickable { onClickBanner(banner) }
            )
        }
    }
}

@Preview
@Composable
private fun HomeLargeBannerCompactPreview() {
    // Ten identical banners give the preview pages to swipe through.
    val banners = List(10) {
        Banner(
            id = "",
            imageUrl = "",
            ratio = Ratio(width = 375f, height = 256f),
            link = Link("")
        )
    }
    AppTheme.wrapContent {
        HomeLargeBannerCompact(
            state = rememberHomeLargeBannerState(banners = banners),
            onClickBanner = {},
            onImpressionBanner = {}
        )
    }
}
