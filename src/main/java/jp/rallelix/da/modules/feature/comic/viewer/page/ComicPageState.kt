/*
 * Holds one comic page's zoom state and the Compose-observable loading state of its image.
 * loadImage skips work once a Success is held, serializes concurrent callers with a mutex, and
 * fetches through a Koin-injected Coil ImageLoader; startReloading drops back to loading.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.Painter
import coil.ImageLoader
import coil.request.ImageRequest
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.ZoomerState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.model.palcy.EpisodePage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Stable
class ComicPageState(
    val model: EpisodePage,
    initialState: DataState<Painter> = DataState.Error(null, IllegalStateException("Not loaded yet")),
) : ViewerPage, KoinComponent {

    private val imageLoader: ImageLoader by inject()

    val zoomerState = ZoomerState()
    var loadingState: DataState<Painter> by mutableStateOf(initialState)
        private set

    private val loadingMutex = Mutex()

    suspend fun loadImage(imageRequest: (EpisodePage) -> ImageRequest) {
        // Checking before the lock lets callers return without waiting when the image is already
        // loaded.
        if (loadingState is DataState.Success) {
            return
        }
        loadingMutex.withLock {
            // Another caller may have finished loading while this one waited for the lock.
            if (loadingState is DataState.Success) {
                return
            }
            loadingState = loadingState.toLoadingState()
            try {
                loadingState = DataState.Success(loadImage(imageRequest(model), imageLoader))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                loadingState = DataState.Error(null, e)
            }
        }
    }

    internal fun startReloading() {
        // Loading is not Success, so the next loadImage call fetches the image again.
        loadingState = DataState.Loading(null)
    }
}
