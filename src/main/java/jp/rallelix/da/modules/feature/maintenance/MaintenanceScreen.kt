/*
 * Shows a full-screen maintenance notice: an image, a fixed title, then an optional schedule and
 * an optional message read from an Error.Maintenance model, followed by a dismiss button and a
 * reload button. MaintenanceScreen keeps no state of its own. The caller supplies the model, the
 * reload-enabled flag, the snackbar host state and both click handlers, so the caller decides what
 * each tap does. The private button composables only style those callbacks and pass them on. The
 * previews render the screen with both texts, schedule only, message only, and a null model.
 */
package jp.rallelix.da.modules.feature.maintenance

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.WhiteRippleTheme
import jp.rallelix.da.modules.core.compose.theme.buttonStyleSlim
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.results.proguard.Error

@Composable
fun MaintenanceScreen(
    model: Error.Maintenance?,
    enableReload: Boolean,
    snackbarHostState: SnackbarHostState,
    onClickXButton: () -> Unit,
    onClickReload: () -> Unit
) {
    // Scaffold's content padding is applied first, before fillMaxSize and the 16dp side margin, so
    // the margin is added inside the area the Scaffold reserves. verticalScroll comes last, so the
    // scrolling content sits inside both paddings.
    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { padding ->
        val scrollModifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
        // A null model makes both values null, so neither optional text is drawn and only the
        // image, title and buttons appear, as in the fourth preview.
        val endTime = model?.schedule
        val message = model?.message
        Column(
            modifier = scrollModifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The drawable is named with the feature module's fully qualified R because the
            // imported R points to the core resources module. A null contentDescription marks the
            // image as decorative for accessibility services.
            Image(
                painter = painterResource(id = jp.rallelix.da.modules.feature.maintenance.R.drawable.maintenanceImage),
                contentDescription = null,
                modifier = Modifier.padding(top = 16.dp)
            )
            Text(
                text = stringResource(R.string.maintenance_title),
                color = AppColors.swatch2,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = null,
                lineHeight = 28.sp,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 24.dp),
            )
            // Empty strings are treated like null and hide the block. isNullOrEmpty also
            // smart-casts endTime to String inside the branch.
            if (!endTime.isNullOrEmpty()) {
                // Modifier order builds a pill. The first 24dp bottom padding sits outside the
                // clipped shape, the background fills the rounded shape, and the later paddings
                // (24dp at each side, 14dp top, 18dp bottom) fall inside the colored area around
                // the text.
                Text(
                    text = endTime,
                    color = AppColors.swatch5,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = null,
                    lineHeight = 24.sp,
                    modifier = Modifier
                        .padding(bottom = 24.dp)
                        .clip(MaterialTheme.shapes.medium)
                        .background(AppColors.swatch2)
                        .padding(horizontal = 24.dp)
                        .padding(top = 14.dp)
                        .padding(bottom = 18.dp)
                )
            }
            // The same null-or-empty rule applies here. Unlike the title and schedule, this text
            // is centered, so multi-line messages stay aligned under the image.
            if (!message.isNullOrEmpty()) {
                Text(
                    text = message,
                    color = AppColors.swatch3,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    modifier = Modifier.padding(bottom = 24.dp)
                )
            }
            // The dismiss button is placed above the reload button, which adds its own 48dp top
            // gap.
            XButton(onClickXButton)
            ReloadButton(onClickReload, enableReload)
        }
    }
}

@Composable
private fun ReloadButton(
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // enabled is passed straight through from MaintenanceScreen's enableReload.
    PalcyButton(
        onClick = onClick,
        modifier = Modifier.padding(
            top = 48.dp,
            bottom = 16.dp
        ),
        colors = AppColors.buttonColorSecondary(),
        style = buttonStyleSlim,
        enabled = enabled,
        content = {
            Text(text = stringResource(R.string.reload))
        },
    )
}

@Composable
private fun XButton(
    onClick: () -> Unit,
) {
    // The white ripple configuration is provided only to the Button inside this block and leaves
    // the rest of the screen unchanged.
    CompositionLocalProvider(LocalRippleConfiguration provides WhiteRippleTheme) {
        // The disabled colors match the enabled ones. Since enabled is not set, the button uses
        // Button's default enabled state.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color.Black,
                disabledContainerColor = Color.White,
                disabledContentColor = Color.Black,
            ),
            content = {
                Text(text = stringResource(R.string.maintenance_x_button))
            },
        )
    }
}

/**
 * The three annotations render this one function three times: on the default preview device, on
 * pixel_c, and on pixel_c sized to 900 by 1280 dp.
 */
@Preview(showBackground = true)
@Preview(device = "id:pixel_c", showBackground = true)
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 900, showBackground = true)
@Composable
private fun MaintenanceScreenPreview1() {
    AppTheme {
        // Both schedule and message are set, so every element of the screen is shown.
        MaintenanceScreen(
            model = Error.Maintenance(
                schedule = "12:00 - 15:00",
                message = "Maintenance in progress."
            ),
            enableReload = true,
            snackbarHostState = remember { SnackbarHostState() },
            onClickXButton = {},
            onClickReload = {}
        )
    }
}

@Preview
@Composable
private fun MaintenanceScreenPreview2() {
    AppTheme {
        // message is null here, so only the schedule pill appears under the title.
        MaintenanceScreen(
            model = Error.Maintenance(
                schedule = "12:00 - 15:00",
                message = null
            ),
            enableReload = true,
            snackbarHostState = remember { SnackbarHostState() },
            onClickXButton = {},
            onClickReload = {}
        )
    }
}

@Preview
@Composable
private fun MaintenanceScreenPreview3() {
    AppTheme {
        // schedule is null here, so the message follows the title directly.
        MaintenanceScreen(
            model = Error.Maintenance(
                schedule = null,
                message = "Maintenance in progress."
            ),
            enableReload = true,
            snackbarHostState = remember { SnackbarHostState() },
            onClickXButton = {},
            onClickReload = {}
        )
    }
}

@Preview
@Composable
private fun MaintenanceScreenPreview4() {
    AppTheme {
        // With a null model and enableReload false, this preview shows the bare screen with the
        // reload button disabled.
        MaintenanceScreen(
            model = null,
            enableReload = false,
            snackbarHostState = remember { SnackbarHostState() },
            onClickXButton = {},
            onClickReload = {}
        )
    }
}
