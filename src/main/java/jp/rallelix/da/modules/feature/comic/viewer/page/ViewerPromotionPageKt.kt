/*
 * Shows a promotion's image full screen with a status overlay on top. The AsyncImage callbacks
 * write a remembered DataState that DeprecatedLoadingUi reads. The overlay's retry button resets
 * that state to Loading and then calls onReloadButtonClick.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource

import coil.compose.AsyncImage

import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.DeprecatedLoadingUi
import jp.rallelix.da.modules.core.resources.R

/**
 * The state starts as Loading(null), so the overlay is in its loading state before the first
 * callback fires.
 */
@Composable
internal fun ViewerPromotionPage(
    state: PromotionPageState,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets,
    onReloadButtonClick: () -> Unit,
) {
    // Mirrors the image request state so the overlay can show progress, errors and a retry button.
    var loadingState: DataState<Painter> by remember { mutableStateOf(DataState.Loading(null)) }
    // The Box draws later children above earlier ones, so the overlay sits over the image.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Only the image is padded by windowInsets, while the overlay fills the whole Box. Each
        // callback replaces loadingState, and a failure keeps the painter and the throwable.
        AsyncImage(
            model = state.promotion.image.url,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(windowInsets),
            onLoading = {
                loadingState = DataState.Loading(it.painter)
            },
            onSuccess = {
                loadingState = DataState.Success(it.painter)
            },
            onError = {
                loadingState = DataState.Error(it.painter, it.result.throwable)
            }
        )
        // On retry, the state is set back to Loading before the caller reloads. The error message
        // ignores both arguments, and success draws nothing.
        DeprecatedLoadingUi(
            state = loadingState,
            onErrorButtonClick = {
                loadingState = DataState.Loading(null)
                onReloadButtonClick()
            },
            modifier = Modifier.fillMaxSize(),
            errorMessage = { _, _ -> stringResource(R.string.image_load_error) },
            errorButtonText = stringResource(R.string.reload),
            success = {},
        )
    }
}
