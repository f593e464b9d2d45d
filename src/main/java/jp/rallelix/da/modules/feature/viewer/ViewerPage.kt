/*
 * Renders a comic episode viewer on a black background. Taps on the content, taps on the edges and
 * double taps all go to callbacks. A loading, error and reload wrapper shows the loaded painter as
 * a zoomable image. One remembered ZoomerState is shared by the double-tap handler and
 * ZoomableImage, so each double tap animates that image to the next of three zoom levels. Previews
 * show the content, loading and error states.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import jp.rallelix.da.modules.core.compose.LoadingUi
import jp.rallelix.da.modules.core.compose.ZoomerState
import jp.rallelix.da.modules.core.compose.theme.TextColorOnDark
import jp.rallelix.da.modules.core.compose.theme.Theme
import jp.rallelix.da.modules.feature.viewer.preview.ViewerPreviewProvider

import resources.AppStrings
import kotlinx.coroutines.launch
import loading.ImageResult

@Composable
internal fun ViewerPage(
  comicId: String,
  comicTitle: String,
  episodeId: String,
  episodeTitle: String,
  loadingState: ImageResult<out Painter>,
  modifier: Modifier = Modifier,
  insets: WindowInsets = WindowInsets(0, 0, 0, 0),
  onContentClick: () -> Unit,
  onPreviousClick: () -> Unit,
  onNextClick: () -> Unit,
  onReloadButtonClick: () -> Unit,
) {
  // Remembering the zoomer keeps its scale across recompositions, for example when loadingState
  // changes, instead of resetting it each time.
  val zoomer = remember { ZoomerState(MIN_SCALE, MAX_SCALE) }
  val coroutineScope = rememberCoroutineScope()
  // Runs in the remembered scope because animateZoomTo is called from a coroutine. The target
  // scale comes from the current scale, and the transform origin is the top-left corner.
  val onZoom: (Offset) -> Unit = { offset ->
    coroutineScope.launch {
      val targetScale = getTargetScale(zoomer.scale)
      zoomer.animateZoomTo(targetScale, offset, TransformOrigin(0f, 0f))
    }
  }
  ViewerPageTapDetector(
    comicId = comicId,
    comicTitle = comicTitle,
    episodeId = episodeId,
    episodeTitle = episodeTitle,
    modifier = modifier.background(Color.Black),
    onContentClick = onContentClick,
    onDoubleTap = onZoom,
    onPreviousEdgeClick = { onPreviousClick() },
    onNextEdgeClick = { onNextClick() },
  ) {
    LoadingUi(
      data = loadingState,
      modifier = Modifier.fillMaxSize(),
      message = stringResource(AppStrings.loading),
      textColor = TextColorOnDark,
      buttonText = stringResource(AppStrings.reload),
      onReloadButton = onReloadButtonClick,
    ) { painter: Painter ->
      ZoomableImage(
        painter = painter,
        zoomer = zoomer,
        insets = insets,
        modifier = Modifier.fillMaxSize(),
      )
    }
  }
}

@Preview
@Composable
private fun ViewerPagePreview() {
  Theme(ViewerPreviewProvider.content())
}

@Preview
@Composable
private fun ViewerPageLoadingPreview() {
  Theme(ViewerPreviewProvider.loading())
}

@Preview
@Composable
private fun ViewerPageErrorPreview() {
  Theme(ViewerPreviewProvider.error())
}

private const val MIN_SCALE = 1f
private const val MID_SCALE = 1.75f
private const val MAX_SCALE = 3f

// Steps to the next zoom level, switching at the midpoint between two levels.
private fun getTargetScale(currentScale: Float): Float {
  // The thresholds are 1.375 and 2.375. So scale 1 goes to 1.75, then to 3, then back to 1. A
  // scale of 2.0 goes to 3.
  return if (currentScale < MIN_SCALE + (MID_SCALE - MIN_SCALE) * 0.5f) MID_SCALE
  else if (currentScale < MID_SCALE + (MAX_SCALE - MID_SCALE) * 0.5f) MAX_SCALE
  else MIN_SCALE
}
