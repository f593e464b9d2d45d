/*
 * Renders one comic viewer page in three layouts: single page, two-page spread and vertical strip.
 * Each public composable starts image loading in a LaunchedEffect keyed on its state object. It
 * hands that state a function that turns an EpisodePage into a Coil ImageRequest through
 * toImageRequest, then chooses loading, error or success UI from the state's loading state. The
 * reload button always calls state.startReloading before the caller's callback. loadImage runs a
 * request and turns the result into a painter or an exception. The previews render the shared
 * error and loading pieces under AppTheme.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.accompanist.drawablepainter.DrawablePainter
import jp.rallelix.da.modules.core.compose.DeprecatedLoadingUi
import jp.rallelix.da.modules.core.compose.LoadingUi
import jp.rallelix.da.modules.core.compose.StateMapping as SuccessCondition
import jp.rallelix.da.modules.feature.viewer.SpreadZoomableImage
import jp.rallelix.da.modules.feature.viewer.ZoomableImage
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.EpisodePage
import app.theme.AppTheme
import app.theme.AppColors.swatch3 as ErrorMessageColor

/**
 * Full-size error panel with a reload button; the message and button text come from string
 * resources, and the message uses the aliased theme swatch as its colour.
 */
@Composable
private fun ComicPageError(onErrorButtonClick: () -> Unit) {
    PalcyError(
        modifier = Modifier.fillMaxSize(),
        message = stringResource(id = R.string.error_message),
        messageColor = ErrorMessageColor,
        buttonText = stringResource(id = R.string.error_reload),
        buttonAction = onErrorButtonClick,
    )
}

/**
 * The indicator is wrapped to its own size and centred inside a Box that fills the page, so it
 * does not stretch to the page bounds.
 */
@Composable
private fun ComicPageLoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        CircularProgressIndicator(modifier = Modifier.wrapContentSize().align(Alignment.Center))
    }
}

/**
 * Single-page viewer; the success slot shows the loaded painter zoomable, sharing zoom state with
 * the page state and honouring the given window insets.
 */
@Composable
fun ViewerComicPage(
    state: ComicPageState,
    windowInsets: WindowInsets,
    onReloadButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read during composition because LocalContext cannot be read inside the
    // effect's coroutine; the lambda captures it for building requests.
    val context = LocalContext.current
    // Keyed on state, so loading restarts only when a different state instance is passed; the
    // coroutine is cancelled when the page leaves composition.
    LaunchedEffect(state) {
        state.loadImage {
            it.toImageRequest(context)
        }
    }
    // The error slot ignores both of its arguments. Reload resets the state first, then notifies
    // the caller, so the caller sees the state already reloading.
    DeprecatedLoadingUi(
        state = state.loadingState,
        modifier = modifier,
        error = { _, _ ->
            ComicPageError(
                onErrorButtonClick = {
                    state.startReloading()
                    onReloadButtonClick()
                },
            )
        },
        loading = { ComicPageLoadingIndicator() },
        success = { painter ->
            ZoomableImage(
                painter = painter,
                zoomerState = state.zoomerState,
                windowInsets = windowInsets,
                modifier = Modifier.fillMaxSize(),
            )
        },
    )
}

/**
 * Two-page spread that waits on separate loading states for the right and left pages and shows
 * them together in one zoomable view.
 */
@Composable
fun ViewerComicSpreadPage(
    state: ComicSpreadPageState,
    windowInsets: WindowInsets,
    onReloadButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    LaunchedEffect(state) {
        state.loadImage(
            imageRequest = { it.toImageRequest(context) },
        )
    }

    // The right page goes in as state1 and the left as state2, so the success slot receives
    // painters in that same right-then-left order. The error slot ignores its three arguments, so
    // one shared error panel covers the whole spread whichever page failed.
    LoadingUi(
        state1 = state.rightPageLoadingState,
        state2 = state.leftPageLoadingState,
        modifier = modifier,
        successCondition = SuccessCondition.StateTypeIsSuccess,
        error = { _, _, _ ->
            ComicPageError(
                onErrorButtonClick = {
                    state.startReloading()
                    onReloadButtonClick()
                },
            )
        },
        loading = { _, _ -> ComicPageLoadingIndicator() },
        success = { rightPainter, leftPainter ->
            SpreadZoomableImage(
                rightPainter = rightPainter,
                leftPainter = leftPainter,
                zoomerState = state.zoomerState,
                windowInsets = windowInsets,
                modifier = Modifier.fillMaxSize(),
            )
        },
    )

}

/**
 * Vertical-strip page that shows a plain image without zoom.
 */
@Composable
fun ViewerVerticalComicPage(
    state: ComicVerticalPageState,
    windowInsets: WindowInsets,
    onReloadButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    LaunchedEffect(state) {
        state.loadImage(
            imageRequest = { it.toImageRequest(context) },
        )
    }

    DeprecatedLoadingUi(
        state = state.loadingState,
        modifier = modifier,
        error = { _, _ ->
            ComicPageError(
                onErrorButtonClick = {
                    state.startReloading()
                    onReloadButtonClick()
                },
            )
        },
        loading = { ComicPageLoadingIndicator() },
        success = { painter ->
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .windowInsetsPadding(windowInsets)
                    .fillMaxWidth(),
            )
        },
    )
}

/**
 * The previews show fixed pieces only; none of them builds a page state or loads an image.
 */
@Preview
@Composable
private fun ViewerComicPageErrorPreview() {
    AppTheme {
        ComicPageError(onErrorButtonClick = {})
    }
}

@Preview
@Composable
private fun ViewerComicPageLoadingPreview() {
    AppTheme {
        ComicPageLoadingIndicator()
    }
}

@Preview
@Composable
private fun ViewerComicPagePreview() {
    AppTheme {
        // A gray ColorPainter fills in for the loaded page image.
        Image(
            painter = ColorPainter(Color.Gray),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Spread previews run on a 1280×800 dp tablet spec, the landscape size where two pages sit side by
 * side.
 */
@Preview(
    device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240",
)
@Composable
private fun ViewerPageComicSpreadBothErrorPreview() {
    AppTheme {
        ComicPageError(onErrorButtonClick = {})
    }
}

@Preview(
    device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240",
)
@Composable
private fun ViewerPageComicSpreadBothLoadingPreview() {
    AppTheme {
        ComicPageLoadingIndicator()
    }
}

@Preview(
    device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240",
)
@Composable
private fun ViewerPageComicSpreadLeftErrorPreview() {
    AppTheme {
        ComicPageError(onErrorButtonClick = {})
    }
}

@Preview(
    device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240",
)
@Composable
private fun ViewerPageComicSpreadLeftLoadingPreview() {
    AppTheme {
        ComicPageLoadingIndicator()
    }
}

@Preview(
    device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240",
)
@Composable
private fun ViewerPageComicSpreadPreview() {
    AppTheme {
        Image(
            painter = ColorPainter(Color.Gray),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Preview
@Composable
private fun ViewerVerticalComicPageErrorPreview() {
    AppTheme {
        ComicPageError(onErrorButtonClick = {})
    }
}

@Preview
@Composable
private fun ViewerVerticalComicPageLoadingPreview() {
    AppTheme {
        ComicPageLoadingIndicator()
    }
}

@Preview
@Composable
private fun ViewerVerticalComicPagePreview() {
    AppTheme {
        Image(
            painter = ColorPainter(Color.Gray),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// Executes the request and wraps the result drawable; a failed request rethrows its error.
internal suspend fun loadImage(request: ImageRequest, imageLoader: ImageLoader): DrawablePainter {
    // ImageResult is sealed with these two subtypes, so the when needs no else branch. Throwing
    // moves a failed load into the caller's exception handling instead of returning a null
    // painter.
    return when (val result = imageLoader.execute(request)) {
        is SuccessResult -> DrawablePainter(result.drawable)
        is ErrorResult -> throw result.throwable
    }
}

/**
 * Only the page's imageUrl is set on the builder, so caching, sizing and decoding follow the
 * defaults of whatever ImageLoader runs the request.
 */
fun EpisodePage.toImageRequest(context: Context): ImageRequest {
    return ImageRequest.Builder(context)
        .data(imageUrl)
        .build()
}
