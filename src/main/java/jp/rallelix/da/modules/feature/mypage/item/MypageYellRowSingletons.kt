/*
 * Supplies the preview content for MypageYellRowPreview, a composable that draws MypageCoinRow
 * with a count of 1000.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.runtime.Composable

@Suppress("unused")
internal object MypageYellRowSingletons {
    private object PreviewContent {
        @Composable
        fun composeContent() {
            MypageCoinRow(
                count = 1000,
                onClick = { emptyClick() },
            )
        }

        private fun emptyClick() {}
    }

    /**
     * Wrapped in a lambda so the preview can pass it to AppTheme.wrapContent.
     */
    val previewContent: @Composable () -> Unit = { PreviewContent.composeContent() }
}
