/*
 * Shows one centered message, taken from the gift_history_empty_message string resource, in a
 * column that fills its parent. The caller supplies the window insets that pad the content.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.theme.BodyGeneralMTextStyle as bodyGeneralMTextStyle
import jp.rallelix.da.modules.core.resources.R

@Composable
internal fun GiftHistoryEmptyItem(windowInsets: WindowInsets) {
    // verticalScroll comes before windowInsetsPadding, so the inset padding belongs to the
    // scrolled content rather than shrinking the viewport. Scrolling keeps the message readable
    // when it is taller than the space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(windowInsets),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 16 dp side padding keeps wrapped lines off the edges, and TextAlign.Center centers
        // each wrapped line as well as the block.
        Text(
            text = stringResource(id = R.string.gift_history_empty_message),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = bodyGeneralMTextStyle,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun GiftHistoryEmptyItemPreview() {
    // This preview renders GiftHistoryComposables.content inside AppTheme rather than calling
    // GiftHistoryEmptyItem directly.
    AppTheme.wrapContent(GiftHistoryComposables.content)
}
