/*
 * Renders one banner, picked by relativeIndex, as a lazy-list item with spacing and tracking. A
 * tap tracks a DiscoveryEvent.Banner with the id, link URL and index, then calls the caller's
 * handler. An impression only tracks a BannerImpression.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.discovery.tracking.BannerImpression
import jp.rallelix.da.modules.feature.search.discovery.item.DiscoveryBanner
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import kotlinx.collections.immutable.ImmutableList
import app.tracking.DiscoveryEvent

internal class DiscoveryBannerItem(
    private val banners: ImmutableList<HomeBanner>,
    private val windowSizeClass: WindowSizeClass,
    private val onClickBanner: (HomeBanner) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, relativeIndex: Int) {
        // Each banner gets 8dp above it and only the last also gets 8dp below, so 3 banners give 4
        // gaps in all.
        Spacer(modifier = Modifier.height(8.dp))
        // relativeIndex must lie in 0..lastIndex, or the lookup throws.
        val banner = banners[relativeIndex]
        // The click event uses the captured banner while the handler gets the banner
        // DiscoveryBanner passes back; impressions use the passed banner.
        DiscoveryBanner(
            banner = banner,
            windowSizeClass = windowSizeClass,
            onClickBanner = {
                DiscoveryEvent.Banner(
                    banner.id,
                    banner.link.url,
                    relativeIndex,
                ).track()
                onClickBanner(it)
            },
            onImpressionBanner = {
                BannerImpression(
                    it.id,
                    it.link.url,
                    relativeIndex,
                ).track()
            },
        )
        if (relativeIndex == banners.lastIndex) {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
