package jp.rallelix.da.modules.feature.home.banner

import androidx.compose.runtime.Composable

object HomeLargeBannerImageComposables {
  /**
   * Sample with an empty image URL and an impression callback that does nothing.
   */
  val composable = @Composable {
    HomeLargeBannerImage(
      bannerImageUrl = "",
      onImpression = {}
    )
  }
}
