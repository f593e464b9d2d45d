/*
 * Immutable float bounds for scrolling, a minimum and maximum per axis.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Immutable

@Immutable
data class ScrollableRange(val minX: Float, val maxX: Float, val minY: Float, val maxY: Float)
