/*
 * Tracks the image loading status of one episode page as Compose state, beside its zoom state, for
 * the viewer. loadImage moves loadingState through loading to success or error under a mutex;
 * startReloading resets it so that a later loadImage call loads again.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.Context
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.painter.Painter
import com.google.accompanist.drawablepainter.DrawablePainter
import jp.rallelix.da.modules.core.compose.ZoomerState
import jp.rallelix.da.modules.model.palcy.EpisodePage
import kotlinx.coroutines.sync.Mutex
import uistate.ViewerUiState
import uistate.toLoading

@Stable
class ComicPageState(val model: EpisodePage, initialState: ViewerUiState<Painter> = ViewerUiState.ViewerUiStateError(null, IllegalStateException("Not loaded yet"))) :
    PageState() {

    val zoomerState: ZoomerState = ZoomerState()

    var loadingState: ViewerUiState<Painter> by mutableStateOf(initialState)
        private set

    private val loadingMutex = Mutex()

    suspend fun loadImage(context: Context) {
        // Skips the lock once an image has loaded.
        if (loadingState is ViewerUiState.ViewerUiStateSuccess) return
        loadingMutex.lock()
        try {
            // Another caller may have finished loading while this one waited for the lock.
            if (loadingState is ViewerUiState.ViewerUiStateSuccess) return
            loadingState = toLoading(loadingState)
            loadingState = try {
                val drawable: DrawablePainter = loadImage(context, model)
                ViewerUiState.ViewerUiStateSuccess(drawable)
            } catch (exception: Exception) {
                ViewerUiState.ViewerUiStateError(null, exception)
            }
        } finally {
            loadingMutex.unlock()
        }
    }

    internal fun startReloading() {
        loadingState = ViewerUiState.ViewerUiStateLoading(null)
    }

}
