/*
 * Switches the viewer's scroll orientation, then reloads the pager's current page using image
 * requests built with the given context.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import android.content.Context
import coil.request.ImageRequest
import jp.rallelix.da.modules.feature.comic.viewer.page.toImageRequest
import jp.rallelix.da.modules.model.palcy.EpisodePage

class ToggleOrientationAndReload(
  private val model: ViewerViewModel,
  private val context: Context
) {
  suspend fun execute() {
    // The orientation is toggled first, so the reload reads the current page index after the
    // switch.
    model.toggleScrollOrientation()
    with(model.pagerState) {
      loadPage(currentPage, ::createImageRequest)
    }
  }

  private fun createImageRequest(page: EpisodePage): ImageRequest =
    page.toImageRequest(context)
}
