package jp.rallelix.da.modules.core.compose

/**
 * Single-method contract taking and returning a Long offset.
 */
interface OffsetMapping {
    fun mapOffset(offset: Long): Long
}
