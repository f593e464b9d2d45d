/*
 * Shows an error message centered above a button, using string resources for any text the caller
 * leaves null. PalcyError builds the layout. The deprecated PalcyErrorFill forwards to it with a
 * full-size modifier. The previews render both inside AppTheme at several device sizes.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors
import app.theme.AppTheme

/**
 * The caller's modifier comes first and the 16 dp padding is chained after it, so any size the
 * caller sets includes that padding.
 */
@Composable
fun PalcyError(
    modifier: Modifier = Modifier,
    message: String? = null,
    messageColor: Color = AppColors.swatch3,
    buttonText: String? = null,
    buttonAction: () -> Unit
) {
    // Centering on the vertical axis only shows when the column is taller than its content, as
    // with fillMaxSize.
    Column(
        modifier = modifier.padding(
            horizontal = 16.dp,
            vertical = 16.dp
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only null falls back to the resource string; an empty message is shown as an empty text.
        Text(
            text = message ?: stringResource(R.string.error_message),
            color = messageColor,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        // The button takes a fresh Modifier rather than the caller's. A 200 dp minimum with no
        // maximum gives short labels a uniform width, while longer labels can widen the button.
        PalcyButton(
            text = buttonText ?: stringResource(R.string.error_button_text),
            onClick = buttonAction,
            colors = AppColors.buttonColorPrimary(),
            modifier = Modifier
                .padding(top = 16.dp)
                .widthIn(min = Dp(200f))
        )
    }
}

@Composable
@Deprecated(
    message = "Use PalcyError",
    replaceWith = ReplaceWith(
        expression = "PalcyError(message = message, messageColor = messageColor, buttonText = buttonText, " +
                "buttonAction = buttonAction, modifier = Modifier.fillMaxSize())",
        imports = [
            "androidx.compose.ui.Modifier",
            "androidx.compose.foundation.layout.fillMaxSize"
        ]
    )
)
/**
 * Passes every argument through unchanged, matching the replaceWith expression.
 */
fun PalcyErrorFill(
    message: String? = null,
    messageColor: Color = AppColors.swatch3,
    buttonText: String? = null,
    buttonAction: () -> Unit
) {
    PalcyError(
        modifier = Modifier.fillMaxSize(),
        message = message,
        messageColor = messageColor,
        buttonText = buttonText,
        buttonAction = buttonAction
    )
}

@Composable
@Preview(device = Devices.PIXEL_C)
private fun ErrorPreview() {
    AppTheme {
        // With only the required action, both fallback strings appear, and without fillMaxSize the
        // column wraps its content.
        PalcyError(buttonAction = {})
    }
}

@Composable
@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, heightDp = 1280, widthDp = 900)
private fun ErrorFillPreview() {
    AppTheme {
        PalcyErrorFill(buttonAction = {})
    }
}

@Composable
@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, heightDp = 1280, widthDp = 900)
fun ErrorFillLongerButtonPreview() {
    AppTheme {
        // A label long enough to show the button growing past its 200 dp minimum.
        PalcyErrorFill(buttonText = "Reload the content and try again", buttonAction = {})
    }
}
