/*
 * Reads the viewer UI state when invoked and passes the loaded value to the activity's buy-result
 * update only for Success; Loading and Error do nothing.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.runtime.State
import uistate.ViewerUiState

internal class BuyResultHandler(
  private val activity: ViewerActivity,
  private val state: State<ViewerUiState<EpisodePageModel>>,
) {
  fun invoke() {
    when (val state = state.value) {
      is ViewerUiState.Loading -> {}
      is ViewerUiState.Success -> activity.updateBuyResult(state.value)
      is ViewerUiState.Error -> {}
    }
  }
}
