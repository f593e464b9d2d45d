/*
 * Renders a promotion page as a black full-screen box with the promotion image loaded
 * asynchronously from its URL and a loading overlay on top. AsyncImage's loading, success and
 * error callbacks write into one remembered ViewerUiState, and LoadingUi reads it, so the overlay
 * follows the image's current load phase. The reload button first resets that state to Loading
 * with no painter, then calls the caller's handler.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.LoadingUi
import strings.StringIds
import theme.ColorTheme
import uistate.ViewerUiState

/**
 * windowInsets becomes padding on the image only, so the black background still fills the whole
 * screen behind the system bars.
 */
@Composable
fun ViewerPromotionPage(
    state: PromotionPageState,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets,
    onReloadButtonClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // Load state of the promotion image, shared between the image and the loading overlay
        var painterState by remember { mutableStateOf<ViewerUiState<Painter>>(ViewerUiState.Loading(null)) }
        // Each callback replaces the whole state. On error, the throwable from Coil's result is
        // kept along with the painter.
        AsyncImage(
            model = state.promotion.image.url,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(windowInsets.asPaddingValues()),
            onLoading = {
                painterState = ViewerUiState.Loading(it.painter)
            },
            onSuccess = {
                painterState = ViewerUiState.Success(it.painter)
            },
            onError = {
                painterState = ViewerUiState.Error(it.painter, it.result.throwable)
            },
        )
        // LoadingUi comes after the image inside the Box, so it is drawn above it. Its trailing
        // content lambda is left empty.
        LoadingUi(
            painterState,
            modifier = Modifier.fillMaxSize(),
            errorMessage = stringResource(StringIds.loadError),
            iconTheme = ColorTheme.accentColor(),
            reloadButtonText = stringResource(StringIds.reload),
            onClick = {
                painterState = ViewerUiState.Loading(null)
                onReloadButtonClick()
            },
        ) {
        }
    }
}
