package jp.rallelix.da.modules.core.compose

import androidx.compose.ui.geometry.Offset

/**
 * Single-method contract taking and returning an offset.
 */
interface OffsetMapping {
    fun mapOffset(offset: Offset): Offset
}
