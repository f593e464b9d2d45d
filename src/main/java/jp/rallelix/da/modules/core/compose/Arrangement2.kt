/*
 * Computes where an arrow's center sits along an edge, in pixels from the start of the available
 * space. Both fun interfaces take the space length, the arrow width and a Density, and the
 * horizontal one also takes a LayoutDirection. The factory functions bind a Dp padding into
 * lambdas that call private offset helpers, while `centered` implements both interfaces by
 * returning the midpoint.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

@Immutable
object Arrangement2 {

    @Immutable
    interface ArrangementFlexible : ArrangementHorizontal, ArrangementVertical

    @Immutable
    fun interface ArrangementVertical {
        fun arrange(space: Float, arrowWidth: Float, density: Density): Float
    }

    @Immutable
    fun interface ArrangementHorizontal {
        fun arrange(space: Float, arrowWidth: Float, density: Density, layoutDirection: LayoutDirection): Float
    }

    /**
     * Ignores padding, arrow width and direction, so a space of 100 gives 50 on either axis.
     */
    val centered: ArrangementFlexible = object : ArrangementFlexible {
        override fun arrange(space: Float, arrowWidth: Float, density: Density): Float = space / 2f
        override fun arrange(space: Float, arrowWidth: Float, density: Density, layoutDirection: LayoutDirection): Float = space / 2f
    }

    @Stable
    fun trailingPadded(padding: Dp) = ArrangementVertical { space, arrowWidth, density ->
        trailingOffset(padding, space, arrowWidth, density)
    }

    @Stable
    fun directionalTrailing(padding: Dp) = ArrangementHorizontal { space, arrowWidth, density, layoutDirection ->
        directionalTrailingOffset(padding, space, arrowWidth, density, layoutDirection)
    }

    @Stable
    fun directionalLeading(padding: Dp) = ArrangementHorizontal { space, arrowWidth, density, layoutDirection ->
        directionalLeadingOffset(padding, space, arrowWidth, density, layoutDirection)
    }

    @Stable
    fun leadingPadded(padding: Dp) = ArrangementVertical { space, arrowWidth, density ->
        leadingOffset(padding, space, arrowWidth, density)
    }

    // Arrow center measured from the start of the space, kept `padding` away from its end.
    private fun trailingOffset(padding: Dp, space: Float, arrowWidth: Float, density: Density) =
        with(density) { space - padding.toPx() - arrowWidth / 2f }

    /**
     * In Ltr this uses the same formula as trailingOffset, and in Rtl the same as leadingOffset,
     * so the arrow stays at the reading-order end. Example: space 100px, padding 8dp at density 2
     * (16px) and arrowWidth 20 give 100 - 16 - 10 = 74 in Ltr and 16 + 10 = 26 in Rtl.
     */
    private fun directionalTrailingOffset(
        padding: Dp,
        space: Float,
        arrowWidth: Float,
        density: Density,
        layoutDirection: LayoutDirection
    ): Float = when (layoutDirection) {
        LayoutDirection.Ltr -> with(density) { space - padding.toPx() - (arrowWidth / 2f) }
        LayoutDirection.Rtl -> with(density) { padding.toPx() + (arrowWidth / 2f) }
    }

    /**
     * Mirrors directionalTrailingOffset, so the same numbers give 26 in Ltr and 74 in Rtl. Nothing
     * clamps the result, so padding plus half the arrow width beyond the space gives an offset
     * outside 0..space.
     */
    private fun directionalLeadingOffset(
        padding: Dp,
        space: Float,
        arrowWidth: Float,
        density: Density,
        layoutDirection: LayoutDirection
    ): Float = when (layoutDirection) {
        LayoutDirection.Ltr -> with(density) { padding.toPx() + (arrowWidth / 2f) }
        LayoutDirection.Rtl -> with(density) { space - padding.toPx() - (arrowWidth / 2f) }
    }

    // Arrow center measured from the start of the space, kept `padding` away from it.
    private fun leadingOffset(padding: Dp, space: Float, arrowWidth: Float, density: Density) =
        with(density) { padding.toPx() + arrowWidth / 2f }
}
