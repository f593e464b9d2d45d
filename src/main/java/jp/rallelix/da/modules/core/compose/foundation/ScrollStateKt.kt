/*
 * Creates a ScrollState whose pixel offset is copied into a file-private map when the composable
 * is disposed. That offset is restored for the same key next time, provided the stored params
 * equal the current ones and rememberSaveable has nothing to restore.
 */
package jp.rallelix.da.modules.core.compose.foundation

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberScrollStateForever(
    key: String,
    params: String? = "",
    index: Int = 0
): ScrollState {
    val state = rememberSaveable(
        saver = ScrollState.Saver,
        init = {
            val param = saveMap[key]?.takeIf { it.params == params }
            ScrollState(param?.index ?: index)
        }
    )
    DisposableEffect(Unit) {
        onDispose {
            // Here index holds the scroll value in pixels, not an item index.
            saveMap[key] =
                ScrollStateKeyParams(
                    params,
                    index = state.value
                )
        }
    }
    return state
}

private data class ScrollStateKeyParams(
    val params: String?,
    val index: Int = 0
)

// Last scroll position per key, restored only when the stored params match.
private val saveMap = mutableMapOf<String, ScrollStateKeyParams>()
