/*
 * Builds the magazine detail screen in Compose, where a Scaffold app bar shows the magazine name
 * and a back button above a body that crossfades between a loading or error view and the comic
 * list. Whether the model is null decides which branch shows. The ui state only picks between
 * error and loading while no model exists. The success branch shows either an empty-list message
 * or the grid. Previews feed factory data or prepared contents through these same entry points.
 */
package jp.rallelix.da.modules.feature.serialization.magazine.detail

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.PalcyErrorFill
import jp.rallelix.da.modules.core.compose.PalcyLoadingFill
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.ComicMagazineFactory
import jp.rallelix.da.modules.factory.palcymodel.SerializationComicFactory
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic

import app.theme.AppColors
import app.theme.AppTheme

import kotlinx.collections.immutable.toImmutableList

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun SerializationMagazineDetailErrorScreenPreview() {
    // Renders the prepared error contents at phone and tablet sizes.
    AppTheme.wrapContent(ScreenPreviewContents.errorPreview)
}

@Composable
fun SerializationMagazineDetailLoadingScreen(
    uiState: MagazineDetailState,
    onReload: () -> Unit
) {
    // Crossfade keys on the whole state, so moving into or out of Error animates, and every state
    // other than Error falls through to the loading fill.
    Crossfade(uiState) { state ->
        when (state) {
            is MagazineDetailState.Error -> {
                // The error fill's button calls onReload directly; no retry state is kept here.
                PalcyErrorFill(
                    buttonAction = onReload
                )
            }
            else -> {
                PalcyLoadingFill()
            }
        }
    }
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun SerializationMagazineDetailLoadingScreenPreview() {
    AppTheme.wrapContent(ScreenPreviewContents.loadingPreview)
}

/**
 * The default model pairs a factory-built comic list with the magazine made from index 0, so
 * callers can pass null to preview the loading and error branches.
 */
@Composable
internal fun SerializationMagazineDetailPreviewCore(
    model: SimulMagazineDetailModel? = SimulMagazineDetailModel(
        SerializationComicFactory.createSerializationComicList().toImmutableList(),
        ComicMagazineFactory.createComicMagazine(0),
    ),
    uiState: MagazineDetailState,
) {
    AppTheme.wrapContent {
        // The plain arguments are wrapped in remembered states because the screen reads State
        // objects; nothing writes to them, so they stay fixed for the preview's lifetime.
        val state = remember { mutableStateOf(uiState) }
        val state1 = remember { mutableStateOf(model) }
        val syncLazyGridState = rememberLazyGridState()
        // The three empty lambdas fill onClickItem, onReload and onClickBackArrow by position, so
        // their order must match the screen's parameter order.
        SerializationMagazineDetailScreen(
            uiState = state,
            modelState = state1,
            lazyGridState = syncLazyGridState,
            { },
            { },
            { },
            windowSizeClass = getWindowSizeClassForPreview(),
        )
    }
}

@Composable
fun SerializationMagazineDetailScreen(
    uiState: State<MagazineDetailState>,
    modelState: State<SimulMagazineDetailModel?>,
    lazyGridState: LazyGridState,
    onClickItem: (SerializationComic) -> Unit,
    onReload: () -> Unit,
    onClickBackArrow: () -> Unit,
    windowSizeClass: WindowSizeClass,
) {
    AppTheme.wrapContent {
        // One LazyGridState goes to both the app bar and the grid, so both observe a single scroll
        // position.
        Scaffold(
            topBar = {
                val magazineName = modelState.value?.magazine?.name ?: ""
                AppBar(
                    state = lazyGridState,
                    title = magazineName,
                    content = { AppBarArrowBackIconButton(onClickBackArrow) }
                )
            }
        ) { insets ->
            Box(Modifier.padding(insets)) {
                // Crossfade compares model values, so a new non-equal model animates as well as
                // the switch from null to loaded.
                Crossfade(
                    modelState.value
                ) { model ->
                    if (model == null) {
                        // uiState.value is read here, so only the loading branch recomposes when
                        // the error or loading state changes.
                        SerializationMagazineDetailLoadingScreen(
                            uiState = uiState.value,
                            onReload
                        )
                    } else {
                        // Once a model exists, uiState is ignored even if it later reports an
                        // error.
                        SerializationMagazineDetailSuccessScreen(
                            model = model,
                            lazyGridState,
                            onClickItem,
                            windowSizeClass
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun SerializationMagazineDetailSuccessScreen(
    model: SimulMagazineDetailModel,
    lazyGridState: LazyGridState,
    onClickItem: (SerializationComic) -> Unit,
    windowSizeClass: WindowSizeClass
) {
    // With no comics, a centered bold message replaces the grid, so the grid is only composed with
    // a non-empty list.
    if (model.comics.isEmpty()) {
        Text(
            text = stringResource(id = R.string.magazine_comics_empty),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = AppColors.swatch4,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
        )
    } else {
        SerializationMagazineDetailGrid(
            lazyGridState = lazyGridState,
            model = model,
            onClickItem = onClickItem,
            windowSizeClass = windowSizeClass
        )
    }
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun SerializationMagazineDetailSuccessScreenEmptyPreview() {
    // Previews the empty-list message branch at phone and tablet sizes.
    AppTheme.wrapContent(ScreenPreviewContents.emptyListPreview)
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 820, heightDp = 1280)
@Composable
private fun SerializationMagazineDetailSuccessScreenPreview() {
    // Previews the populated grid, with the wide tablet preview set to 820dp rather than the 900dp
    // used by the other previews.
    AppTheme.wrapContent(ScreenPreviewContents.defaultPreview)
}
