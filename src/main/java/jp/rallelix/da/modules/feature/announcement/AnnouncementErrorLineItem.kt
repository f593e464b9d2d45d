/*
 * Renders a full-width, centered block that shows a caller-supplied error message with a
 * fixed-width reload button under it, and hands button taps back to the caller. It keeps no state:
 * the message and the reaction to a tap both come from parameters, and only the button label comes
 * from the reload string resource.
 */
package jp.rallelix.da.modules.feature.announcement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyButton

@Composable
fun AnnouncementErrorLineItem(
    errorMessage: String,
    onReloadButtonClicked: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = errorMessage,
            color = AppColors.swatch3,
            fontSize = 14.sp,
            lineHeight = 30.sp,
            textAlign = TextAlign.Center
        )

        // Each tap calls onReloadButtonClicked once; this item does not hide or disable itself
        // afterwards, so repeat taps reach the caller each time.
        PalcyButton(
            onClick = { onReloadButtonClicked() },
            colors = AppColors.buttonColorSecondary(),
            modifier = Modifier
                .padding(vertical = 8.dp)
                .width(200.dp),
            content = { Text(text = stringResource(R.string.reload)) }
        )

    }

}

/**
 * Uses a placeholder message and a no-op callback, inside AppTheme so the preview renders under
 * the app's theme.
 */
@Preview(showBackground = true)
@Composable
private fun AnnouncementErrorLineItemPreview() {
    AppTheme {
        AnnouncementErrorLineItem(
            errorMessage = "Error",
            onReloadButtonClicked = {}
        )
    }
}
