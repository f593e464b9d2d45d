/*
 * Keeps two LazyItemScope composable lambdas, one drawing a loading line and one the
 * empty-announcement item, each created once and reused.
 */
package jp.rallelix.da.modules.feature.announcement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.item.loading.LoadingLineItemComposable

internal object LazyAnnouncementSingletons {
    val loadingItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        LoadingLineItemComposable()
    }

    val emptyItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        AnnouncementEmptyItemComposable()
    }
}
