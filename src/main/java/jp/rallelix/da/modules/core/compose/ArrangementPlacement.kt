/*
 * Describes which side of an anchor something is placed on and how it lines up along that side.
 * Top and Bottom sit on a vertical side and carry a horizontal arrangement from Arrangement2,
 * while Start and End sit on a horizontal side and carry a vertical one. Callers read isTop and
 * isReversed, plus two alignment checks that are resolved against the current LayoutDirection.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.LayoutDirection
import jp.rallelix.da.modules.core.compose.Arrangement2.ArrangementHorizontal
import jp.rallelix.da.modules.core.compose.Arrangement2.ArrangementVertical

@Immutable
sealed class ArrangementPlacement {
    @Immutable
    sealed class PlacementVerticalBase : ArrangementPlacement() {
        @Stable
        abstract val arrangement: ArrangementHorizontal

        /**
         * Bottom is therefore the only reversed placement, because horizontal placements fix
         * isReversed to false.
         */
        @Stable
        override val isReversed: Boolean get() = !isTop

        /**
         * Top and Bottom answer false to both alignment checks in every direction.
         */
        @Stable
        override fun isStartAligned(layoutDirection: LayoutDirection) = false

        @Stable
        override fun isEndAligned(layoutDirection: LayoutDirection) = false
    }

    @Immutable
    sealed class PlacementHorizontalBase : ArrangementPlacement() {
        @Stable
        abstract val arrangement: ArrangementVertical

        @Stable
        override val isTop = false

        @Stable
        override val isReversed = false

        /**
         * For Start and End, exactly one of the two alignment checks is true in any direction.
         */
        @Stable
        override fun isEndAligned(layoutDirection: LayoutDirection) = !isStartAligned(layoutDirection)
    }

    @Stable
    abstract val isTop: Boolean

    @Stable
    abstract val isReversed: Boolean

    @Stable
    abstract fun isStartAligned(layoutDirection: LayoutDirection): Boolean

    @Stable
    abstract fun isEndAligned(layoutDirection: LayoutDirection): Boolean

    /**
     * These presets all use the centered arrangement. To use a padded or directional arrangement,
     * construct Top, Bottom, Start or End directly.
     */
    companion object {
        val start: Start = Start(Arrangement2.centered)
        val top: Top = Top(Arrangement2.centered)
        val end: End = End(Arrangement2.centered)
        val bottom: Bottom = Bottom(Arrangement2.centered)
    }

    @Immutable
    data class Top(override val arrangement: ArrangementHorizontal) : PlacementVerticalBase() {
        @Stable
        override val isTop = true
    }

    @Immutable
    data class Bottom(override val arrangement: ArrangementHorizontal) : PlacementVerticalBase() {
        @Stable
        override val isTop = false
    }

    @Immutable
    data class Start(override val arrangement: ArrangementVertical) : PlacementHorizontalBase() {
        /**
         * Start is start-aligned only in Ltr and End only in Rtl, so both report true exactly when
         * they sit on the left edge.
         */
        @Stable
        override fun isStartAligned(layoutDirection: LayoutDirection) = layoutDirection == LayoutDirection.Ltr
    }

    @Immutable
    data class End(override val arrangement: ArrangementVertical) : PlacementHorizontalBase() {
        @Stable
        override fun isStartAligned(layoutDirection: LayoutDirection) = layoutDirection == LayoutDirection.Rtl
    }
}
