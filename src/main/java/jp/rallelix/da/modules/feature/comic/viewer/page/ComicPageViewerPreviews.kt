/*
 * Holds preview content for the comic page viewers in fixed load states, covering single pages,
 * two-page spreads and vertical pages. Each preview lambda builds a state holder (ComicPageState,
 * ComicSpreadPageState or ComicVerticalPageState) from a default EpisodePage and an initial
 * DataState. It then hands that state to the matching viewer composable, with zero insets and a
 * tap handler that does nothing. Only three DataState forms appear: Success with a bundled
 * drawable painter, Loading with null progress, and Error with a null placeholder and a bare
 * Exception. Every lambda constructs its own state in its body, so no state is shared between
 * previews.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.EpisodePage

/**
 * The previews are stored as properties holding composable lambdas, so they can only be invoked
 * from a composable context.
 */
object ComicPageViewerPreviews {
    /**
     * The indicator lambdas discard their painter arguments and show ComicPageLoadingIndicator
     * every time; this one and loadingIndicatorLambda have the same type and body.
     */
    val loadingIndicatorPainterLambda: @Composable (Painter) -> Unit = { ComicPageLoadingIndicator() }
    /**
     * This variant takes two painters to fit a spread-page slot, and both are ignored.
     */
    val spreadLoadingIndicatorLambda: @Composable (Painter, Painter) -> Unit = { _, _ ->
        ComicPageLoadingIndicator()
    }
    val loadingIndicatorLambda: @Composable (Painter) -> Unit = { ComicPageLoadingIndicator() }

    /**
     * painterResource is itself composable, so the Success painter has to be resolved inside the
     * lambda body rather than when the object is initialised.
     */
    val comicPagePainterPreview: @Composable () -> Unit = {
        ViewerComicPage(
            state = ComicPageState(
                model = EpisodePage(),
                initialState = DataState.Success(
                    painter = painterResource(id = R.drawable.sample_page),
                )
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * The state is Loading with progress set to null, so the page is shown before any image
     * arrives and without a progress value.
     */
    val comicPageEmptyPreview: @Composable () -> Unit = {
        ViewerComicPage(
            state = ComicPageState(
                model = EpisodePage(),
                initialState = DataState.Loading(progress = null),
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * The Error state has no placeholder painter, so there is no fallback image for the page to
     * draw.
     */
    val comicPageErrorPreview: @Composable () -> Unit = {
        ViewerComicPage(
            state = ComicPageState(
                model = EpisodePage(),
                initialState = DataState.Error(placeholder = null, throwable = Exception()),
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * The two halves use different drawables, so the left and right pages can be told apart in the
     * rendered spread.
     */
    val spreadPageDualPainterPreview: @Composable () -> Unit = {
        ViewerComicSpreadPage(
            state = ComicSpreadPageState(
                leftPageModel = EpisodePage(),
                rightPageModel = EpisodePage(),
                initialLeftPageState = DataState.Success(painter = painterResource(id = R.drawable.sample_page)),
                initialRightPageState = DataState.Success(painter = painterResource(id = R.drawable.sample_page_secondary))
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * Both halves start in Loading with null progress.
     */
    val spreadPageEmptyPreview: @Composable () -> Unit = {
        ViewerComicSpreadPage(
            state = ComicSpreadPageState(
                leftPageModel = EpisodePage(),
                rightPageModel = EpisodePage(),
                initialLeftPageState = DataState.Loading(progress = null),
                initialRightPageState = DataState.Loading(progress = null),
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * The left half is already Success while the right is still Loading, so one half draws while
     * the other is pending.
     */
    val spreadPageMixedPreview: @Composable () -> Unit = {
        ViewerComicSpreadPage(
            state = ComicSpreadPageState(
                leftPageModel = EpisodePage(),
                rightPageModel = EpisodePage(),
                initialLeftPageState = DataState.Success(painter = painterResource(id = R.drawable.sample_page)),
                initialRightPageState = DataState.Loading(progress = null),
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * Both halves are Error with no placeholder.
     */
    val spreadPageErrorPreview: @Composable () -> Unit = {
        ViewerComicSpreadPage(
            state = ComicSpreadPageState(
                leftPageModel = EpisodePage(),
                rightPageModel = EpisodePage(),
                initialLeftPageState = DataState.Error(placeholder = null, throwable = Exception()),
                initialRightPageState = DataState.Error(placeholder = null, throwable = Exception()),
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * The left half is Success but the right half is Error, which pairs a drawn page with a failed
     * one.
     */
    val spreadPagePainterPreview: @Composable () -> Unit = {
        ViewerComicSpreadPage(
            state = ComicSpreadPageState(
                leftPageModel = EpisodePage(),
                rightPageModel = EpisodePage(),
                initialLeftPageState = DataState.Success(painter = painterResource(id = R.drawable.sample_page)),
                initialRightPageState = DataState.Error(placeholder = null, throwable = Exception()),
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * Vertical previews use fillMaxWidth instead of fillMaxSize, so only the width is constrained
     * and the viewer chooses its own height.
     */
    val verticalPagePainterPreview: @Composable () -> Unit = {
        ViewerVerticalComicPage(
            state = ComicVerticalPageState(
                model = EpisodePage(),
                initialState = DataState.Success(
                    painter = painterResource(id = R.drawable.sample_page),
                )
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * Same Loading state as the single-page preview, but in the vertical viewer.
     */
    val verticalPageEmptyPreview: @Composable () -> Unit = {
        ViewerVerticalComicPage(
            state = ComicVerticalPageState(
                model = EpisodePage(),
                initialState = DataState.Loading(progress = null),
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * An Error with a null placeholder, so the vertical page has no image to fall back on.
     */
    val verticalPageErrorPreview: @Composable () -> Unit = {
        ViewerVerticalComicPage(
            state = ComicVerticalPageState(
                model = EpisodePage(),
                initialState = DataState.Error(placeholder = null, throwable = Exception()),
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            onTapped = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
