/*
 * Compose sample that feeds the large banner ten banners with empty strings, a 375 by 256 ratio
 * and no-op callbacks, sized by a preview window size class.
 */
package jp.rallelix.da.modules.feature.home.banner

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.model.palcy.Link
import app.home.model.Banner
import app.home.model.Ratio

object HomeLargeBannerPreviewComposables {
  val composable = @Composable {
    val banners = List(10) { Banner("", "", Ratio(375f, 256f), Link("")) }
    val state = rememberHomeLargeBannerState(
      banners = banners
    )
    HomeLargeBanner(
      state = state,
      getWindowSizeClassForPreview(),
      onClickBanner = {},
      onImpressionBanner = {}
    )
  }
}
