/*
 * Shows one comic page, or two pages side by side as a spread, over a black background, switching
 * between a spinner, an error panel with a reload button, and a zoomable image. Each composable
 * starts its state's loadImage when it first composes, and starts it again whenever a different
 * state object is passed in. It then hands a LoadingState to LoadingUi. For a spread, the two
 * per-side states are first merged into one state whose data is a right-to-left pair of painters.
 * The loadImage helper fetches one page's bitmap through Coil and rethrows Coil's failure.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.accompanist.drawablepainter.DrawablePainter
import jp.rallelix.da.modules.core.compose.LoadingUi
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.model.palcy.EpisodePage
import androidx.compose.foundation.layout.WindowInsets
import kotlin.Pair
import loading.LoadingState
import theme.ColorTheme
import theme.ComposablePreviewHost
import resources.StringIds

/**
 * Single-page viewer; the painter from a successful load is handed to ZoomableImage together with
 * the state's shared zoomerState.
 */
@Composable
fun ViewerComicPage(
    state: ComicPageState,
    windowInsets: WindowInsets,
    onReloadButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on the state object, so the load is cancelled when the page leaves composition and
    // restarted when a different state instance is passed in; the same instance across
    // recompositions does not reload.
    LaunchedEffect(state) { state.loadImage(context) }
    LoadingUi(
        loadingState = state.loadingState,
        modifier = modifier
            .background(Color.Black),
        loading = { ComicPageLoadingIndicator() },
        error = { _, _ ->
            ComicPageError {
                // The page state is told to reload before the caller's callback runs, so the
                // callback sees the state after startReloading.
                state.startReloading()
                onReloadButtonClick()
            }
        },
        content = { painter ->
            ZoomableImage(
                modifier = Modifier.fillMaxSize(),
                zoomerState = state.zoomerState,
                painter = painter,
                windowInsets = windowInsets
            )
        }
    )
}

/**
 * Spread viewer for two facing pages; both sides load through one loadImage call on the spread
 * state and display as one image with one zoom state.
 */
@Composable
fun ViewerComicSpreadPage(
    state: ComicSpreadPageState,
    windowInsets: WindowInsets,
    onReloadButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    LaunchedEffect(state) { state.loadImage(context) }
    // Read once into locals so the smart casts in the when below apply to stable values.
    val rightPageLoadingState = state.rightPageLoadingState
    val leftPageLoadingState = state.leftPageLoadingState
    // Combine both pages into one state: an error on either side wins over loading
    val loadingState = when {
        // Only when both sides succeed does the spread show content; for example, right Success
        // with left Loading falls through to the Loading branch.
        rightPageLoadingState is LoadingState.Success && leftPageLoadingState is LoadingState.Success -> {
            LoadingState.Success(
                rightPageLoadingState.data to leftPageLoadingState.data
            )
        }
        // Right is checked before left, so when both sides fail the right side's throwable is the
        // one reported, and the left one is dropped.
        rightPageLoadingState is LoadingState.Failure -> {
            LoadingState.Failure(
                rightPageLoadingState.data to leftPageLoadingState.data,
                rightPageLoadingState.throwable
            )
        }
        leftPageLoadingState is LoadingState.Failure -> {
            LoadingState.Failure(
                rightPageLoadingState.data to leftPageLoadingState.data,
                leftPageLoadingState.throwable
            )
        }
        // Reached only when neither side failed; one side loading is enough to show the spinner
        // for the whole spread, even if the other side already has its painter.
        rightPageLoadingState is LoadingState.Loading || leftPageLoadingState is LoadingState.Loading -> {
            LoadingState.Loading(
                rightPageLoadingState.data to leftPageLoadingState.data
            )
        }
        else -> {
            // Reached only if a side is none of Success, Failure or Loading; the pair is replaced
            // by null data so nothing partial is drawn.
            LoadingState.Failure<Pair<Painter?, Painter?>>(
                null,
                AssertionError()
            )
        }
    }
    // The error lambda ignores LoadingUi's two arguments, so the same panel shows whichever side
    // failed.
    LoadingUi(
        loadingState = loadingState,
        modifier = modifier
            .background(Color.Black),
        loading = { ComicPageLoadingIndicator() },
        error = { _, _ ->
            ComicPageError {
                state.startReloading()
                onReloadButtonClick()
            }
        },
        content = { (rightPainter, leftPainter) ->
            SpreadZoomableImage(
                rightPagePainter = rightPainter,
                leftPagePainter = leftPainter,
                zoomerState = state.zoomerState,
                windowInsets = windowInsets,
                modifier = Modifier.fillMaxSize()
            )
        }
    )
}

/**
 * Centres a spinner in a box that fills the page, so it sits in the middle of the black
 * background.
 */
@Composable
internal fun ComicPageLoadingIndicator() {
    Box(modifier = Modifier.fillMaxSize()) {
        CircularProgressIndicator(
            modifier = Modifier.wrapContentSize().align(Alignment.Center)
        )
    }
}

/**
 * Full-size error panel with localized title and message; the reload callback is passed straight
 * through.
 */
@Composable
private fun ComicPageError(
    onReloadButtonClick: () -> Unit
) {
    PalcyError(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(StringIds.errorTitle),
        titleTextColor = ColorTheme.errorTitleColor(),
        msg = stringResource(StringIds.errorMessage),
        onReloadButtonClick = onReloadButtonClick
    )
}

/**
 * Suspends until Coil finishes the request for model.imageUrl, using the context's shared image
 * loader. A success is wrapped as a Compose painter. An ErrorResult is turned into a thrown
 * exception, so callers handle failure with try/catch rather than by checking a result. The when
 * needs no else branch because these two result types are the only ones it can be.
 */
internal suspend fun loadImage(context: Context, model: EpisodePage): DrawablePainter {
    val request = ImageRequest.Builder(context)
        .data(model.imageUrl)
        .build()
    return when (val result = Coil.imageLoader(context).execute(request)) {
        is SuccessResult -> DrawablePainter(result.drawable)
        is ErrorResult -> throw result.throwable
    }
}

/**
 * Single-page previews reuse the right-hand page state of a spread built by the preview helper,
 * with zero window insets.
 */
@Preview @Composable
private fun ViewerComicPagePreview() {
    ComposablePreviewHost {
        ComicSpreadPagePreviewHelper.comicPageStateWithImage(
            ComicSpreadPageImagePreviewData.ComicImageBoth
        ).run {
            ViewerComicPage(
                state = rightPageState,
                modifier = Modifier.fillMaxSize(),
                windowInsets = WindowInsets(0, 0, 0, 0),
                onReloadButtonClick = {}
            )
        }
    }
}

@Preview @Composable
private fun ViewerComicPageLoadingPreview() {
    ComposablePreviewHost {
        ComicSpreadPagePreviewHelper.comicPageStateWithImage(
            ComicSpreadPageImagePreviewData.ComicImageLoading
        ).run {
            ViewerComicPage(
                state = rightPageState,
                modifier = Modifier.fillMaxSize(),
                windowInsets = WindowInsets(0, 0, 0, 0),
                onReloadButtonClick = {}
            )
        }
    }
}

@Preview @Composable
private fun ViewerComicPageErrorPreview() {
    ComposablePreviewHost {
        ComicSpreadPagePreviewHelper.comicPageStateWithImage(
            ComicSpreadPageImagePreviewData.ComicImageError
        ).run {
            ViewerComicPage(
                state = rightPageState,
                modifier = Modifier.fillMaxSize(),
                windowInsets = WindowInsets(0, 0, 0, 0),
                onReloadButtonClick = {}
            )
        }
    }
}

/**
 * A 1280 by 800 dp landscape tablet gives the spread room for two pages side by side.
 */
@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240")
@Composable
private fun ViewerPageComicSpreadPreview() {
    ComposablePreviewHost {
        ComicSpreadPagePreviewHelper.spreadPageStateWithImage(
            ComicSpreadPageImagePreviewData.ComicImageBoth
        ).run {
            ViewerComicSpreadPage(
                state = this,
                modifier = Modifier.fillMaxSize(),
                windowInsets = WindowInsets(0, 0, 0, 0),
                onReloadButtonClick = {}
            )
        }
    }
}

@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240")
@Composable
private fun ViewerPageComicSpreadLeftErrorPreview() {
    ComposablePreviewHost {
        ComicSpreadPagePreviewHelper.spreadPageStateWithImage(
            ComicSpreadPageImagePreviewData.ComicImageLeftError
        ).run {
            ViewerComicSpreadPage(
                state = this,
                modifier = Modifier.fillMaxSize(),
                windowInsets = WindowInsets(0, 0, 0, 0),
                onReloadButtonClick = {}
            )
        }
    }
}

@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240")
@Composable
private fun ViewerPageComicSpreadLeftLoadingPreview() {
    ComposablePreviewHost {
        ComicSpreadPagePreviewHelper.spreadPageStateWithImage(
            ComicSpreadPageImagePreviewData.ComicImageLeftLoading
        ).run {
            ViewerComicSpreadPage(
                state = this,
                modifier = Modifier.fillMaxSize(),
                windowInsets = WindowInsets(0, 0, 0, 0),
                onReloadButtonClick = {}
            )
        }
    }
}

@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240")
@Composable
private fun ViewerPageComicSpreadBothErrorPreview() {
    ComposablePreviewHost {
        ComicSpreadPagePreviewHelper.spreadPageStateWithImage(
            ComicSpreadPageImagePreviewData.ComicImageError
        ).run {
            ViewerComicSpreadPage(
                state = this,
                modifier = Modifier.fillMaxSize(),
                windowInsets = WindowInsets(0, 0, 0, 0),
                onReloadButtonClick = {}
            )
        }
    }
}

@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240")
@Composable
private fun ViewerPageComicSpreadBothLoadingPreview() {
    ComposablePreviewHost {
        ComicSpreadPagePreviewHelper.spreadPageStateWithImage(
            ComicSpreadPageImagePreviewData.Loading
        ).run {
            ViewerComicSpreadPage(
                state = this,
                modifier = Modifier.fillMaxSize(),
                windowInsets = WindowInsets(0, 0, 0, 0),
                onReloadButtonClick = {}
            )
        }
    }
}
