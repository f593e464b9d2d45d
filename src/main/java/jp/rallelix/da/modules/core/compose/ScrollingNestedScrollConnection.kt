/*
 * Adapts a NestedScroll2DConnection to the nested scroll chain by handing it only what the child
 * left over. Leftover scroll goes to its onPreScroll, whose result is returned, and leftover fling
 * velocity goes to its onPreFling.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

@Stable
internal class ScrollingNestedScrollConnection(
    private val scrollingLogic: NestedScroll2DConnection,
) : NestedScrollConnection {
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        scrollingLogic.onPreScroll(available)

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val consumedByPreFling = scrollingLogic.onPreFling(available)
        // For example, available (0, 1000) with onPreFling reporting (0, 300) returns (0, 700).
        return available - consumedByPreFling
    }
}
