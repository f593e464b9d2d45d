/*
 * Builds the viewer screen as a composable over the activity's view model. It derives whether the
 * pager is on its last page and whether the bottom controller is hidden. It hands these values and
 * many handler objects to Viewer. Each handler takes the activity, and most also take the
 * composition's coroutine scope, so UI events run as coroutines tied to this composition.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import jp.rallelix.da.modules.core.compose.LifecycleEffect

internal class ViewerContent(private val activity: ViewerActivity) {
    @Composable
    operator fun invoke() {
        val model = activity.viewModel.viewerModel

        // Keyed on the current model value and the observer object, so a key that differs from the
        // previous composition relaunches the effect.
        LaunchedEffect(model.value, ViewerModelObserver(activity, model))

        val coroutineScope = rememberCoroutineScope()
        val topInsets = activity.fullScreenManager.insetsForTopBar()
        val bottomInsets = activity.fullScreenManager.insetsForBottomBar()

        // remember keeps one derived state across recompositions, and it recomputes only when the
        // states read inside the check change.
        val isOnLastPage = remember {
            derivedStateOf { PagerAtLastPageCheck(activity).invoke() }
        }
        val isBottomControllerHidden = remember {
            // Reads isOnLastPage, so that state has to exist first.
            derivedStateOf { ControllerHiddenCheck(activity, isOnLastPage).invoke() }
        }

        // Lifecycle callbacks share the scope and derived states that rendering uses.
        LifecycleEffect(
            lifecycleHandler = ViewerLifecycleHandler(
                activity,
                coroutineScope,
                isOnLastPage,
                isBottomControllerHidden
            )
        )

        // Relaunched when the hidden flag flips, keeping the full-screen state in step with it.
        LaunchedEffect(
            isBottomControllerHidden.value,
            SyncFullScreenState(activity, isBottomControllerHidden)
        )

        // Shared by the page tap and last page tap handlers, and starts at 0.
        val lastPageTappedAt = remember { mutableStateOf(0) }

        // Handlers not wrapped in remember are created anew on every recomposition.
        Viewer(
            state = model.value,
            pagerState = activity.viewModel.pagerState,
            isBottomControllerShown = activity.isBottomControllerShown(),
            isOnLastPage = isOnLastPage.value,
            showTopInset = topInsets,
            showBottomInset = bottomInsets,
            backButtonHandler = FinishActivityFunction(activity),
            shareTapHandler = remember(coroutineScope) {
                // Keyed on the scope, so the same handler instance survives recomposition while
                // the scope is unchanged.
                ComicShareHandler(coroutineScope, activity)
            },
            likeButtonHandler = remember(coroutineScope) {
                LikeEpisodeHandler(coroutineScope, activity)
            },
            buyButtonRef = BuyEpisodeReference(activity),
            buyButtonHandler = BuyEpisodeFunction(activity),
            pageSelectedHandler = PageSelectedHandler(coroutineScope, activity),
            zoomActionHandler = ToggleViewerFrameAction(activity),
            pageTapHandler = PageChangeHandler(
                coroutineScope,
                activity,
                lastPageTappedAt
            ),
            lastPageTapHandler = NextPageChangeHandler(
                coroutineScope,
                activity,
                lastPageTappedAt
            ),
            commentIconHandler = CommentIconHandler(coroutineScope, activity),
            showCommentSectionHandler = ShowCommentSectionHandler(coroutineScope, activity),
            addCommentHandler = AddCommentHandler(coroutineScope, activity),
            shareHandler = ShareHandler(coroutineScope, activity),
            retryClickedHandler = RetryClickedHandler(activity),
            takeScreenshotHandler = TakeScreenshotHandler(activity),
            commentImages = CommentImagesHandler(activity),
            retryClicked = RetryClickedCallback(activity),
            modifier = Modifier.fillMaxSize()
        )
    }
}
