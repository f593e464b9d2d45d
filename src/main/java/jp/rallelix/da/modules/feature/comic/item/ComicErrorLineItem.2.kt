/*
 * Shows an error message centred above a fixed-height slot that holds either a progress spinner or
 * a reload button. The `isLoading` flag picks which one appears. The caller owns both the message
 * and the reload action, and it switches `isLoading` on to swap the button for the spinner. A
 * preview renders the non-loading state.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.resources.R

@Composable
internal fun ComicError(
    isLoading: Boolean,
    errorMessage: String,
    onReloadButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message is centred with a 28sp line height at a 14sp font size, which gives roomy
        // spacing when the text wraps.
        Text(
            text = errorMessage,
            color = AppColors.swatch3,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp,
            overflow = TextOverflow.Ellipsis,
        )
        // The fixed 64dp height keeps the column the same size when the spinner and the button
        // swap places, so the layout does not jump.
        Box(
            modifier = Modifier
                .padding(top = 4.dp)
                .height(64.dp),
            contentAlignment = Alignment.Center,
        ) {
            // While loading, the button is not composed at all, so `onReloadButtonClick` cannot
            // fire a second time until `isLoading` is false again.
            if (isLoading) CircularProgressIndicator()
            else {
                // The label comes from the shared resources module's `reload` string, and the
                // button is always 200dp wide.
                PalcyButton(
                    stringResource(R.string.reload),
                    onReloadButtonClick,
                    AppColors.buttonColorSecondary(),
                    Modifier.width(200.dp)
                )
            }
        }
    }
}

/**
 * Uses `isLoading = false`, so the preview shows the reload-button branch.
 */
@Preview(showBackground = true)
@Composable
private fun ComicErrorPreview() {
    AppTheme.wrapContent {
        ComicError(
            isLoading = false,
            errorMessage = "Error",
            onReloadButtonClick = {},
        )
    }
}
