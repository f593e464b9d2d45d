/*
 * Puts an empty image result into the shared page image state, then runs the close callback.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import image.ImageResult

// Resets the page image before running the close callback.
internal class ClearImage(
    private val onClosePage: () -> Unit,
    private val state: MutableState<ImageResult<Painter>>
) : () -> Unit {
    override fun invoke() {
        setPageImage(state = this.state, result = ImageResult.Empty(null))
        // Runs after the reset, so the callback always sees the cleared image.
        this.onClosePage()
    }
}
