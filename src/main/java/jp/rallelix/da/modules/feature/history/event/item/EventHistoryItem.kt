/*
 * Renders one full-width row showing an event title in the theme text color and passes taps to the
 * caller's callback; a preview shows it with a sample title.
 */
package jp.rallelix.da.modules.feature.history.event.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.compose.theme.ThemeColors

@Composable
fun EventHistoryItem(
    title: String,
    onClick: () -> Unit,
) {
    // Because fillMaxWidth comes before clickable in the chain, the whole row width responds to
    // taps, not just the title text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .focusable(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 16 dp padding lies inside the clickable Box, so it enlarges the tap area around the
        // title.
        Text(
            text = title,
            modifier = Modifier.padding(16.dp),
            color = ThemeColors.textColor(),
            fontSize = 16.sp,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun EventHistoryItemPreview() {
    // The preview uses a no-op click handler, so tapping it does nothing.
    EventHistoryItem(
        title = "スタンプラリー一括登録テスト",
        onClick = { },
    )
}
