/*
 * Lays out the walkthrough as a full-size column, with an image filling the spare height above a
 * full-width button. The screen has two callbacks: onResume goes to LifecycleEffect, and
 * onClickNext goes to the button unchanged. A preview renders it in AppTheme with no-op callbacks.
 */
package jp.rallelix.da.modules.core.app.walkthrough

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.app.R
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.ButtonTextStyle
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R as ResourcesR

@Composable
fun WalkThroughScreen(onClickNext: () -> Unit, onResume: () -> Unit) {
    // LifecycleEffect decides when the caller's onResume runs.
    LifecycleEffect(onResume = { onResume() })

    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.walk_through_image),
            contentDescription = null,
            modifier = Modifier.weight(1f),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
        )

        PalcyButton(
            onClick = onClickNext,
            colors = AppColors.buttonColorPrimary(),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
            content = {
                Text(
                    text = stringResource(id = ResourcesR.string.walk_through_button_label),
                    color = AppColors.swatch5,
                    style = ButtonTextStyle,
                )
            },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun WalkThroughScreenPreview() {
    AppTheme.wrapContent {
        WalkThroughScreen(onClickNext = {}, onResume = {})
    }
}
