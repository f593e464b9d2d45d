/*
 * Pairs a comic id with a Long timestamp as an immutable value.
 */
package jp.rallelix.da.modules.model.palcy

data class ComicDetailOpenedTimestamp(
    val comicId: String,
    val lastUpdateTimestamp: Long
)
