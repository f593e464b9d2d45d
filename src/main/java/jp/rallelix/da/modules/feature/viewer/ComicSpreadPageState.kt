/*
 * Holds and loads the two images of a side-by-side spread, one for each side. Each side keeps its
 * state in a Compose MutableState. A property with a private setter exposes that state, so
 * composition sees every change but only this class can write it. startReloading marks the present
 * pages as Loading. loadImage then loads, in parallel and under a mutex, every side not yet in
 * Success. Both pages share one zoomer state.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.Context
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.painter.Painter
import jp.rallelix.da.modules.core.compose.ZoomerState
import jp.rallelix.da.modules.model.palcy.EpisodePage
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import uistate.ViewerUiState
import uistate.loadWithIncompleteState

/**
 * 見開き表示のコンテンツ・ページ
 *
 * @property rightPageModel 右側のページ
 * @property leftPageModel 左側のページ
 * @param initialRightPageState 右側のページの初期状態
 * @param initialLeftPageState 左側のページの初期状態
 */
@Immutable
internal class ComicSpreadPageState(
    val rightPageModel: EpisodePage?,
    val leftPageModel: EpisodePage?,
    initialRightPageState: ViewerUiState<Painter> = ViewerUiState.Error(null, IllegalStateException("Not loaded yet")),
    initialLeftPageState: ViewerUiState<Painter> = ViewerUiState.Error(null, IllegalStateException("Not loaded yet")),
) : PageState() {

    /**
     * The default initial state is Error, not Success, so the first loadImage call fetches this
     * side.
     */
    private val rightLoadingState: MutableState<ViewerUiState<Painter>> = mutableStateOf(initialRightPageState)
    var rightPageLoadingState: ViewerUiState<Painter>
        get() = rightLoadingState.value
        private set(value) {
            rightLoadingState.value = value
        }

    private val leftLoadingState: MutableState<ViewerUiState<Painter>> = mutableStateOf(initialLeftPageState)
    var leftPageLoadingState: ViewerUiState<Painter>
        get() = leftLoadingState.value
        private set(value) {
            leftLoadingState.value = value
        }

    val zoomerState: ZoomerState = ZoomerState()
    private val loadingMutex: Mutex = Mutex()

    internal fun startReloading() {
        // Only sides that have a page model are reset; an empty side keeps its current state.
        if (rightPageModel != null) rightPageLoadingState = ViewerUiState.Loading(null)
        if (leftPageModel != null) leftPageLoadingState = ViewerUiState.Loading(null)
    }

    /**
     * 画像を読み込む
     */
    suspend fun loadImage(context: Context) {
        // True while at least one side is not Success. It is checked before locking so that a
        // spread which is already fully loaded returns at once.
        fun run() = (rightPageLoadingState !is ViewerUiState.Success) || (leftPageLoadingState !is ViewerUiState.Success)
        if (!run()) return
        // The lock makes overlapping calls run one after another. A caller that waited re-checks
        // each side inside, so it skips sides an earlier call already finished.
        loadingMutex.withLock {
            // coroutineScope waits for both launched loads, so the lock stays held until both
            // sides are done.
            coroutineScope {
                if (rightPageLoadingState !is ViewerUiState.Success) {
                    launch {
                        // First stores the state that loadWithIncompleteState derives from the
                        // current one, then replaces it with the final result below.
                        rightPageLoadingState = loadWithIncompleteState(rightPageLoadingState)
                        rightPageLoadingState = try {
                            // A missing page counts as Success with a null painter, so an empty
                            // slot is never loaded again.
                            if (rightPageModel == null) ViewerUiState.Success(null) else {
                                ViewerUiState.Success(context.loadImage(rightPageModel))
                            }
                        } catch (e: Exception) {
                            // A failure affects only this side; the other side's load still runs.
                            ViewerUiState.Error(null, e)
                        }
                    }
                }
                if (leftPageLoadingState !is ViewerUiState.Success) {
                    launch {
                        leftPageLoadingState = loadWithIncompleteState(leftPageLoadingState)
                        leftPageLoadingState = try {
                            if (leftPageModel == null) ViewerUiState.Success(null) else {
                                ViewerUiState.Success(context.loadImage(leftPageModel))
                            }
                        } catch (e: Exception) {
                            ViewerUiState.Error(null, e)
                        }
                    }
                }
            }
        }
    }
}
