/*
 * Holds ready-made preview lambdas, each handing SerializationMagazineDetailPreviewCore one fixed
 * state. The default, empty-list, loading and error previews therefore all render through one
 * shared core.
 */
package jp.rallelix.da.modules.feature.serialization.magazine.detail

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.factory.palcymodel.ComicMagazineFactory
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import kotlinx.collections.immutable.toImmutableList

object ScreenPreviewContents {
    val defaultPreview: @Composable () -> Unit = @Composable {
        SerializationMagazineDetailPreviewCore(
            uiState = MagazineDetailState.EmptyState
        )
    }
    /**
     * Pairs EmptyState with a real model whose comics list is empty. This covers a magazine that
     * is present but has no titles.
     */
    val emptyListPreview: @Composable () -> Unit = {
        SerializationMagazineDetailPreviewCore(
            model = SimulMagazineDetailModel(
                comics = emptyList<SerializationComic>().toImmutableList(),
                magazine = ComicMagazineFactory.createComicMagazine(0)
            ),
            uiState = MagazineDetailState.EmptyState
        )
    }
    val loadingPreview: @Composable () -> Unit = @Composable {
        SerializationMagazineDetailPreviewCore(
            model = null,
            uiState = MagazineDetailState.LoadingState
        )
    }
    /**
     * Error with both fields null shows how the screen renders with neither a model nor a message
     * to display.
     */
    val errorPreview: @Composable () -> Unit = @Composable {
        SerializationMagazineDetailPreviewCore(
            model = null,
            uiState = MagazineDetailState.Error(null, null)
        )
    }
}
