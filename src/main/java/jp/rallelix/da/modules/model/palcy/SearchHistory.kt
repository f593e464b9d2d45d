/*
 * Parcelable search history entry with id, title and timestamp; SearchHistories wraps a list of
 * them, empty by default.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchHistory(
    val id: String,
    val title: String,
    val timestamp: Long,
) : Parcelable {
    @Parcelize
    data class SearchHistories(
        val values: List<SearchHistory> = listOf(),
    ) : Parcelable
}
