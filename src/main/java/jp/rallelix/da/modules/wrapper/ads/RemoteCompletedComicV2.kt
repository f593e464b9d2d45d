/*
 * Pairs one minimum comic record with a text label as a single immutable value, compared by both
 * fields.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteCompletedComicV2(
    val comic: RemoteMinimumComic,
    val label: String
)
