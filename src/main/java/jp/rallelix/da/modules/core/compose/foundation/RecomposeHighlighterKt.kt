/*
 * Debug modifier that outlines a composable with a rectangle whose colour and thickness grow with
 * the number of recompositions since it last went three seconds without one. A shared composed
 * modifier counts compositions, a coroutine keyed on that count records a baseline after each
 * quiet spell, and the draw pass compares the two.
 */
package jp.rallelix.da.modules.core.compose.foundation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Stable
fun Modifier.recomposeHighlighter(): Modifier = this.then(recomposeModifier)

// Draws a border that grows with the number of recompositions since the last 3 second quiet period.
private val recomposeModifier =
    Modifier.composed(
        inspectorInfo = debugInspectorInfo {
            name = "recomposeHighlighter"
        }
    ) {
        // A plain array is used so that bumping the count on every composition is not itself state
        // that triggers more work; remember keeps it across compositions.
        val totalCompositions = remember { arrayOf(0L) }.also { it[0]++ }
        val totalCompositionsAtLastTimeout = remember { mutableStateOf(0L) }

        // Each new count cancels and restarts this effect, so the baseline catches up only after
        // three quiet seconds, and the border then disappears.
        LaunchedEffect(totalCompositions[0]) {
            delay(3_000)
            totalCompositionsAtLastTimeout.value = totalCompositions[0]
        }

        return@composed Modifier.drawWithCache {
            onDrawWithContent {
                drawContent()

                // For example, 5 compositions with a baseline of 2 give 3.
                val totalFrames = totalCompositions[0] - totalCompositionsAtLastTimeout.value

                if (size.minDimension > 0f && totalFrames > 0) {
                    // One recomposition draws a blue 1 px line and two draw a green 2 dp line.
                    // From three on, the colour moves from yellow towards red, reaching red at
                    // 101, and the width in dp equals the count.
                    val (color, strokeWidthDp) = when (totalFrames) {
                        1L -> Color.Blue to 1f
                        2L -> Color.Green to 2.dp.toPx()
                        else -> lerp(
                            Color.Yellow.copy(alpha = .8f),
                            Color.Red.copy(alpha = .5f),
                            ((totalFrames - 1) / 100f).coerceAtMost(1f)
                        ) to totalFrames.toInt().dp.toPx()
                    }

                    // Insetting by half the width keeps the stroke, which is centred on the
                    // rectangle edge, inside the bounds.
                    val strokeWidthPx = strokeWidthDp / 2

                    val offset = Offset(strokeWidthPx, strokeWidthPx)
                    var size = Size(size.width - strokeWidthDp, size.height - strokeWidthDp)
                    // Too thick for a border: fill the whole area instead.
                    val stroke = 2 * strokeWidthDp > this.size.minDimension

                    // For example, at density 1, 30 recompositions on a 50 px tall item give a 30
                    // px width; 60 exceeds 50, so the whole area is filled.
                    val style = if (stroke) {
                        size = this.size
                        Fill
                    } else {
                        Stroke(strokeWidthDp)
                    }

                    drawRect(
                        brush = SolidColor(color),
                        topLeft = if (stroke) Offset.Zero else offset,
                        size = size,
                        style = style
                    )
                }
            }
        }
    }
