/*
 * Holds ten composable content lambdas, each with a RowScope receiver, so any of them can be
 * passed where a `@Composable RowScope.() -> Unit` is expected. Every slot emits the same two Text
 * calls: the label at the default size, then the same label at 8 sp.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * The vals are built once, on first access of the object, so callers share the same lambda
 * instances on every recomposition.
 */
object Config {
    val palcyButtonSlotA: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
    val palcyButtonSlotB: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
    val palcyButtonSlotC: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
    val palcyButtonSlotD: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
    val palcyButtonSlotE: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
    val palcyButtonSlotF: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
    val palcyButtonSlotG: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
    val palcyButtonSlotH: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
    val palcyButtonSlotI: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
    /**
     * Identical to slot A; editing one slot leaves the other nine unchanged.
     */
    val palcyButtonSlotJ: @Composable RowScope.() -> Unit = {
        Text(text = "ボタン")
        Text(text = "ボタン", fontSize = 8.sp)
    }
}
