/*
 * Search screen states: idle, loading with the typed text, results paired with that text, or
 * failure with a possibly null message.
 */
package jp.rallelix.da.modules.feature.search

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Stable
sealed interface SearchState {
    @Immutable
    object Idle : SearchState

    @Immutable
    data class Loading(val inputText: String) : SearchState

    @Immutable
    data class Success(
        val model: SearchResultsModel,
        val inputText: String
    ) : SearchState

    @Immutable
    data class Failed(val errorMessage: String?) : SearchState
}
