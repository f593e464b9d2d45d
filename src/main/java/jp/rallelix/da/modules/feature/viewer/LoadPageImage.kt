/*
 * Loads the image for an episode page and writes the result into the given mutable image state.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import jp.rallelix.da.modules.model.palcy.EpisodePage
import image.ImageResult

internal class LoadPageImage(
    private val context: Context,
    private val viewerPage: ViewerPage,
    private val state: MutableState<ImageResult<Painter>>
) {
    suspend operator fun invoke() {
        // The cast throws if viewerPage is not an EpisodeItem, so this must only be built for
        // episode pages.
        val page: EpisodePage = (this.viewerPage as ViewerPage.EpisodeItem).page
        val image = loadImage(this.context, page)
        // Sets the state only after the load returns.
        setPageImage(state = this.state, result = image)
    }
}
