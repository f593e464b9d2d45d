/*
 * Exposes the wall clock as Compose state, refreshed every delayMillis by a coroutine that lives
 * as long as the calling composable stays in the composition.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

@Composable
fun currentTimestampAsState(delayMillis: Long = 1000): State<Long> {
    val timestamp = remember { mutableStateOf(System.currentTimeMillis()) }
    // A new delayMillis cancels the loop and starts it again.
    LaunchedEffect(delayMillis) {
        while (true) {
            timestamp.value = System.currentTimeMillis()
            delay(delayMillis)
        }
    }
    return timestamp
}
