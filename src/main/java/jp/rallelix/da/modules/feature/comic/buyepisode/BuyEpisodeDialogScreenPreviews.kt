/*
 * Renders the buy-episode dialog preview in three fixed states: loading with no API type, success
 * with a model from createModel, and a buy-episode error with no model or message.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode

import androidx.compose.runtime.Composable

object BuyEpisodeDialogScreenPreviews {
    val initialPreview = @Composable {
        BuyEpisodeDialogScreenPreviewCore(BuyEpisodeState.Loading(BuyEpisodeState.ApiType.NONE), null)
    }

    val cannotReadPreview = @Composable {
        BuyEpisodeDialogScreenPreviewCore(BuyEpisodeState.Success, createModel())
    }

    val buyEpisodePreview = @Composable {
        BuyEpisodeDialogScreenPreviewCore(BuyEpisodeState.Error(null, null, BuyEpisodeState.ApiType.BUY_EPISODE), null)
    }
}
