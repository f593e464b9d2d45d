/*
 * Shows a full-width placeholder with the announcement_empty string, centered and padded, plus a
 * preview drawn inside the app theme.
 */
package jp.rallelix.da.modules.feature.announcement

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun AnnouncementEmptyItemComposable() {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The modifier centers the text's box within the full-width Box, while TextAlign.Center
        // centers each line inside that box when the text wraps.
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 16.dp, vertical = 24.dp),
            text = stringResource(id = R.string.announcement_empty),
            fontSize = 14.sp,
            color = AppColors.swatch4,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AnnouncementEmptyItemPreview() {
    // Wrapping in AppTheme.wrapContent makes the preview draw with the theme that wrapper
    // supplies.
    AppTheme.wrapContent {
        AnnouncementEmptyItemComposable()
    }
}
