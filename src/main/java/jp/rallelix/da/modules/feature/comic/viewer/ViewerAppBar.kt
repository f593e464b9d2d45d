/*
 * Draws the viewer's top bar with the episode title, a back arrow and an optional share button,
 * using fixed theme swatches for its colours. A tap on share first records a tracking event with
 * the comic and episode IDs and titles, and only then calls onShareButtonClick.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.AppBarIconButton
import jp.rallelix.da.modules.feature.comic.R
import app.theme.AppColors.swatch31 as colorSwatch14
import app.theme.AppColors.swatch3
import app.theme.AppColors.swatch5
import app.tracking.TrackingEvent

@Composable
internal fun ViewerAppBar(
  state: ScrollableState?,
  showShareButton: Boolean,
  comicId: String,
  comicTitle: String,
  episodeId: String,
  episodeTitle: String,
  windowInsets: WindowInsets,
  onNavigationButtonClick: () -> Unit,
  onShareButtonClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The navigation and action icons use the same swatch, so the back arrow and share icon always
  // match in colour.
  val colors = TopAppBarDefaults.topAppBarColors(
    containerColor = swatch3,
    navigationIconContentColor = colorSwatch14,
    titleContentColor = swatch5,
    actionIconContentColor = colorSwatch14,
  )
  AppBar(
    state = state,
    title = episodeTitle,
    modifier = modifier,
    content = {
      AppBarArrowBackIconButton(onNavigationButtonClick)
    },
    actions = {
      if (showShareButton) {
        // The tracking event is sent before the share callback runs, so it is recorded even if
        // that callback leaves the screen.
        AppBarIconButton(
          ImageVector.vectorResource(R.drawable.ic_share),
          onClick = {
            TrackingEvent.ReadingShare(
              comicId = comicId,
              comicTitle = comicTitle,
              episodeId = episodeId,
              episodeTitle = episodeTitle,
            ).track()
            onShareButtonClick()
          },
        )
      }
    },
    insets = windowInsets,
    colors = colors,
  )
}
