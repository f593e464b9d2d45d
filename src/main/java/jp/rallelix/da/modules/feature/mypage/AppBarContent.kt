/*
 * Supplies the my page app bar as a composable lambda, so an instance can be passed wherever a ()
 * -> Unit composable slot is expected. Invoking it renders AppBar with the localized title, a
 * clickable settings icon that calls onClickSetting, and the scroll state and insets given at
 * construction.
 */
package jp.rallelix.da.modules.feature.mypage

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.resources.R

/** App bar of the my page screen with a settings button. */
internal class AppBarContent (
    private val state: ScrollState,
    private val insets: WindowInsets,
    private val onClickSetting: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    fun appBarContent() {
        // Only the top and horizontal insets are forwarded, so the bottom system inset is not
        // applied by this bar.
        AppBar(
            state  = state,
            title = stringResource(R.string.mypage_title),
            content = {
                Image(
                    painterResource(R.drawable.ic_setting),
                    null,
                    modifier = Modifier
                        .clickable { onClickSetting() }
                        .padding(16.dp)
                )
            },
            insets = insets.only(
                WindowInsetsSides.Top + WindowInsetsSides.Horizontal
            )
        )
    }

    /**
     * Delegates to appBarContent, so calling the object and calling that method draw the same bar.
     */
    @Composable
    override fun invoke() {
        appBarContent()
    }
}
