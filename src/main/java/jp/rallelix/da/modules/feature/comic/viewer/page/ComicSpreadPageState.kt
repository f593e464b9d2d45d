/*
 * Tracks loading of the two images in a comic spread, one per side, as Compose-observable
 * DataState values the UI can read. loadImage fetches each side that is not yet a Success, in
 * parallel, under a mutex, so overlapping calls run one at a time and a later call skips sides
 * already loaded. startReloading only marks sides as Loading, and a following loadImage call then
 * refetches them, since Loading is not Success.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.painter.Painter
import coil.ImageLoader
import coil.request.ImageRequest
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.ZoomerState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.model.palcy.EpisodePage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Both initial states default to Error, so the first loadImage call fetches both sides.
 */
@Immutable
class ComicSpreadPageState(
    val rightPageModel: EpisodePage?,
    val leftPageModel: EpisodePage?,
    initialRightPageState: DataState<Painter?> = DataState.Error(null, IllegalStateException("Not loaded yet")),
    initialLeftPageState: DataState<Painter?> = DataState.Error(null, IllegalStateException("Not loaded yet")),
) : ViewerPage, KoinComponent {

    private val imageLoader: ImageLoader by inject()

    val zoomerState = ZoomerState()

    var rightPageLoadingState by mutableStateOf(initialRightPageState)
        internal set

    var leftPageLoadingState by mutableStateOf(initialLeftPageState)
        internal set

    private val loadingMutex = Mutex()

    suspend fun loadImage(imageRequest: (EpisodePage) -> ImageRequest) {
        // Returns early, without taking the lock, once both sides are loaded.
        if (rightPageLoadingState is DataState.Success && leftPageLoadingState is DataState.Success) {
            return
        }

        loadingMutex.withLock {
            // coroutineScope waits for both launched children, so the lock stays held until both
            // sides finish.
            coroutineScope {
                if (rightPageLoadingState !is DataState.Success) {
                    launch {
                        rightPageLoadingState = rightPageLoadingState.toLoadingState()
                        rightPageLoadingState = try {
                            // A null page model gives Success(null) rather than an error.
                            val painter = rightPageModel?.let { page -> loadImage(imageRequest(page), imageLoader) }
                            DataState.Success(painter)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown, which leaves this side in its loading
                            // state; any other exception is stored as Error, so one failed side
                            // does not cancel the other.
                            throw e
                        } catch (e: Exception) {
                            DataState.Error(null, e)
                        }
                    }
                }

                if (leftPageLoadingState !is DataState.Success) {
                    launch {
                        leftPageLoadingState = leftPageLoadingState.toLoadingState()
                        leftPageLoadingState = try {
                            val painter = leftPageModel?.let { page -> loadImage(imageRequest(page), imageLoader) }
                            DataState.Success(painter)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            DataState.Error(null, e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sides without a page model keep their current state.
     */
    internal fun startReloading() {
        if (rightPageModel != null) {
            rightPageLoadingState = DataState.Loading(null)
        }
        if (leftPageModel != null) {
            leftPageLoadingState = DataState.Loading(null)
        }
    }
}
