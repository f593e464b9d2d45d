package jp.rallelix.da.modules.feature.home.banner

import androidx.compose.runtime.Composable

object HomeLargeBannerImageComposables {
  /**
   * Sample with an empty image URL and a tap that does nothing.
   */
  val composable = @Composable {
    HomeLargeBannerImage(
      imageUrl = "",
      onTap = {}
    )
  }
}
