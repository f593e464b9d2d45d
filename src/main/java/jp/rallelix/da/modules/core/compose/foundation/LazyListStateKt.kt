/*
 * Creates a LazyListState whose position outlives its composable: on disposal the position is
 * copied into a file-private map, and it is read back the next time the same key is remembered.
 * Anything rememberSaveable restores takes precedence over the map.
 */
package jp.rallelix.da.modules.core.compose.foundation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberLazyListStateForever(
    key: String,
    params: String? = "",
    index: Int = 0,
    scrollOffset: Int = 0
): LazyListState {
    val state = rememberSaveable(
        saver = LazyListState.Saver,
        init = {
            val param = saveMap[key]?.takeIf { it.params == params }
            LazyListState(firstVisibleItemIndex = param?.index ?: index, param?.scrollOffset ?: scrollOffset)
        }
    )
    DisposableEffect(Unit) {
        onDispose {
            // Runs once, when the composable leaves composition. Nothing removes entries, so each
            // key keeps its last position for the life of the process.
            saveMap[key] =
                LazyListStateKeyParams(
                    params,
                    index = state.firstVisibleItemIndex,
                    scrollOffset = state.firstVisibleItemScrollOffset
                )
        }
    }
    return state
}

private data class LazyListStateKeyParams(
    val params: String?,
    val index: Int = 0,
    val scrollOffset: Int = 0,
)

// Last scroll position per key, restored only when the stored params match.
private val saveMap = mutableMapOf<String, LazyListStateKeyParams>()
