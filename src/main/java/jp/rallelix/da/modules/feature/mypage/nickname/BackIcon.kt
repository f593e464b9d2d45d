/*
 * Holds a click callback and renders the app bar back arrow button with it.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton

internal class BackIcon(
    private val onClick: () -> Unit,
) {
    @Composable
    fun BackIconContent() {
        AppBarArrowBackIconButton(onClick)
    }
}
