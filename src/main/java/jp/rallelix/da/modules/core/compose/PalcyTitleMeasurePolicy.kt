/*
 * Places a title bar's two children side by side, the character image first and the title content
 * after it. The image may grow taller than the bar, and the pair slides left when it is too wide.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal object PalcyTitleMeasurePolicy : MeasurePolicy {
    private fun Placeable.PlacementScope.placeCharacterAndTitle(
        palcyCharacterPlaceable: Placeable,
        titleContentPlaceable: Placeable,
        constraints: Constraints
    ) {
        val paleyCharacterWidth = palcyCharacterPlaceable.width
        val contentWidth = titleContentPlaceable.width
        val width: Int = paleyCharacterWidth + contentWidth
        // Shifts both to the left when they are wider than the available space
        val left = (constraints.maxWidth - width).coerceAtMost(0)
        palcyCharacterPlaceable.place(left, 0)
        titleContentPlaceable.place(
            left + paleyCharacterWidth,
            0
        )
    }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // With no height cap, the image keeps its full height above the bar.
        val palcyCharacterPlaceable: Placeable = measurables[0].measure(
            constraints
                .copy(maxHeight = Constraints.Infinity)
        )
        // The content may use up to half the image's width beyond the space left, so the pair can
        // overflow by at most that half.
        val titleContentPlaceable: Placeable = measurables[1].measure(
            constraints
                .copy(maxWidth = constraints.maxWidth - palcyCharacterPlaceable.width / 2)
        )
        return layout(
            constraints.maxWidth, constraints.maxHeight
        ) {
            placeCharacterAndTitle(
                palcyCharacterPlaceable, titleContentPlaceable, constraints
            )
        }
    }
}
