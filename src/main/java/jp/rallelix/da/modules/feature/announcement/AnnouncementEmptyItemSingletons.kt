/*
 * Keeps one composable lambda that draws the empty announcement item, created once and reused.
 */
package jp.rallelix.da.modules.feature.announcement

import androidx.compose.runtime.Composable

internal object AnnouncementEmptyItemSingletons {
    val emptyItemLambda: @Composable () -> Unit = @Composable {
        AnnouncementEmptyItemComposable()
    }
}
