/*
 * Holds the image-loading state of one episode page in a vertical comic viewer as Compose state,
 * so the UI recomposes on each change. loadImage fetches through an injected Coil ImageLoader
 * under a mutex, moving the state to loading and then to success or error. startReloading resets
 * the state to Loading so that the next loadImage call fetches again.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.Painter
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.accompanist.drawablepainter.DrawablePainter
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.model.palcy.EpisodePage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Stable
class ComicVerticalPageState(
    val model: EpisodePage,
    initialState: DataState<Painter> =
        DataState.Error(null, IllegalStateException("Not loaded yet")),
) : FinishReadingPage, KoinComponent {
    private val imageLoader: ImageLoader by inject()
    var loadingState by mutableStateOf(initialState)
        private set
    private val loadingMutex = Mutex()

    suspend fun loadImage(imageRequest: (EpisodePage) -> ImageRequest) {
        // This check skips the lock once a painter is loaded.
        if (loadingState is DataState.Success) return
        loadingMutex.withLock {
            // Another caller may have finished loading while this one waited for the lock.
            if (loadingState is DataState.Success) return
            // Set before the fetch so observers can show progress while the request runs.
            loadingState = loadingState.toLoadingState()
            loadingState = try {
                val request = imageRequest(model)
                val painter: DrawablePainter = loadImage(request, imageLoader)
                DataState.Success(painter)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DataState.Error(null, e)
            }
        }
    }

    internal fun startReloading() {
        loadingState = DataState.Loading(null)
    }
}
