/*
 * Draws one full-width row that shows a title and passes every tap to the caller's onClick lambda.
 * It keeps no state, so the caller supplies both the text and the tap action. A preview renders it
 * with sample text and a handler that does nothing.
 */
package jp.rallelix.da.modules.feature.mypage.history.event.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun EventHistoryItem(
    title: String,
    onClick: () -> Unit
) {
    // The click and focus modifiers sit on the Box, not the Text, so the 16dp padding around the
    // title is part of the touch area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick
            )
            .focusable(enabled = true)
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(all = 16.dp),
            color = AppColors.swatch3,
            fontSize = 16.sp
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun EventHistoryItemPreview() {
    EventHistoryItem(
        title = "スタンプラリー一括登録テスト",
        onClick = {}
    )
}
