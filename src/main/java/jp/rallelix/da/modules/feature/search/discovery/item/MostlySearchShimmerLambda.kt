/*
 * Renders MostlySearchComicListShimmer sized by the window size class from
 * getWindowSizeClassForPreview; MostlySearchShimmerLambdas calls it from a stored lambda.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview

internal object MostlySearchShimmerLambda {
    @Composable
    fun renderContent() {
        MostlySearchComicListShimmer(getWindowSizeClassForPreview())
    }
}
