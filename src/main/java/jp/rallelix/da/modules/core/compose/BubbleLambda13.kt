/*
 * Builds a three-row grid of six Bubble calls inside a Column with a Color.l() background. Rows
 * sit 16dp apart, and each row holds two top-arrow bubbles 16dp apart. Each row varies one kind of
 * styling: fill color, then border color, then fill plus border next to a lone border width. The
 * content of each bubble comes from its own lambda, bubbleLambda19 through 24, so this lambda
 * decides only placement and styling.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val bubbleLambda13: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(Color.l()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.k(),
    ) {
        // The first row passes only backgroundColor, so its two bubbles differ only in fill.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.l(),
        ) {
            Bubble(
                arrowPosition = ArrowPosition.Top,
                backgroundColor = Color.c(),
                content = bubbleLambda19,
            )
            Bubble(
                arrowPosition = ArrowPosition.Top,
                backgroundColor = Color.g(),
                content = bubbleLambda20,
            )
        }
        // The second row sets border instead of backgroundColor and leaves the fill at Bubble's
        // parameter default.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.l(),
        ) {
            Bubble(
                arrowPosition = ArrowPosition.Top,
                border = Color.b(),
                content = bubbleLambda21,
            )
            Bubble(
                arrowPosition = ArrowPosition.Top,
                border = Color.i(),
                content = bubbleLambda22,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.l(),
        ) {
            Bubble(
                arrowPosition = ArrowPosition.Top,
                backgroundColor = Color.g(),
                border = Color.k(),
                content = bubbleLambda23,
            )
            // Only borderWidth is given here, so every other style argument takes Bubble's
            // declared default.
            Bubble(
                arrowPosition = ArrowPosition.Top,
                borderWidth = 4.dp,
                content = bubbleLambda24,
            )
        }
    }
}
