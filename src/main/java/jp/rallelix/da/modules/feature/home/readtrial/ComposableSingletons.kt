/*
 * Holds two composable lambdas that render the read-trial pager and its last page from fixed
 * inputs and no-op callbacks, so neither needs home layout data, a listener or an Activity.
 */
package jp.rallelix.da.modules.feature.home.readtrial

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import kotlinx.collections.immutable.toImmutableList

object ComposableSingletons {
    /**
     * Passes ten page URLs and a last-page model to the pager. getWindowSizeClassForPreview
     * supplies the size class in place of an Activity-based one, and every callback does nothing.
     */
    val readTrialPreviewLambda: @Composable () -> Unit = {
        ReadTrialHorizontalPager(
            urlList = List(10) {
                ""
            }.toImmutableList(),
            readTrialLastPageModel = ReadTrialLastPageModel(
                comicTitle = "コミックタイトル",
                finishMessage = "finishMessagefinishMessagefinishMessagefinishMessagefinishMessagefinishMessage",
            ),
            backgroundColor = Color(0xFFB6F3FB),
            windowSizeClass = getWindowSizeClassForPreview(),
            onReload = {},
            impReadTrialPage = {},
            tapReadTrialLastComic = {},
        )
    }

    /**
     * Renders only the last page, with the same title and message as the pager lambda above.
     */
    val readTrialLastPageLambda: @Composable () -> Unit = {
        ReadTrialLastPage(
            readTrialLastPageModel = ReadTrialLastPageModel(
                comicTitle = "コミックタイトル",
                finishMessage = "finishMessagefinishMessagefinishMessagefinishMessagefinishMessagefinishMessage",
            ),
            onClickButton = { },
        )
    }
}
