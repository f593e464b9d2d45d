/*
 * Shows a full-screen ad page in the comic viewer: a 300 by 250 dp banner slot, with a loading
 * spinner or an error-with-retry drawn over it, and a caption below. ViewerAdPage takes the ad
 * state held in an AdPage, starts its banner load, and picks the overlay from that state's
 * loadingState. Three previews render the loading, loaded and failed cases, each building its
 * AdPage through rememberAdPageStateForPreview, which works only in preview inspection mode.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.theme.PlaceholderGeneralStyle as placeholderGeneralStyle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.wrapper.ads.MaxAd
import jp.rallelix.da.modules.wrapper.ads2.MaxAdState
import jp.rallelix.da.modules.wrapper.ads.rememberMaxAdStateForPreview

/**
 * Of the AdPage it is given, this reads only adState, so the overlay recomposes whenever
 * adState.loadingState changes.
 */
@Composable
fun ViewerAdPage(
    state: AdPage,
    modifier: Modifier = Modifier,
) {
    // Request a banner once for each ad state
    LaunchedEffect(state.adState) {
        // Runs on first composition, and again only if a different ad state is passed.
        state.adState.loadBannerAd()
    }
    // Retry issues the same request as the effect. The resulting state change does not re-key
    // the effect above.
    val onRetry = { state.adState.loadBannerAd() }
    // Fills the page and centers its children vertically, so the ad box and caption stay together
    // in the middle.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.defaultBackground()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // MaxAd is drawn first and the overlay after it, so the spinner or error appears on top of
        // the ad slot.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            MaxAd(
                state = state.adState,
                modifier = Modifier
                    .size(
                        width = 300.dp,
                        height = 250.dp,
                    )
                    .align(Alignment.Center)
            )
            // Loading shows a spinner and LoadFailed shows an error with a retry button. Any other
            // state, such as Loaded, adds nothing, leaving only the ad. A failure cause with no
            // message falls back to the default error string.
            when (val loadingState = state.adState.loadingState) {
                is MaxAdState.LoadingState.Loading -> CircularProgressIndicator()
                is MaxAdState.LoadingState.LoadFailed -> PalcyError(
                    message = loadingState.cause.message ?: stringResource(R.string.error_message_default),
                    buttonText = stringResource(R.string.retry),
                    buttonAction = onRetry
                )
                else -> Unit
            }
        }
        // Shown in every loading state, 24 dp below the ad box.
        Text(
            stringResource(R.string.viewer_ad_caption),
            style = placeholderGeneralStyle,
            modifier = Modifier
                .padding(top = 24.dp)
        )
    }
}

/**
 * Each preview renders on the default device, on a Pixel C, and on a Pixel C at 900 by 1280 dp.
 */
@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun ViewerAdPageLoadingPreview() {
    AppTheme {
        ViewerAdPage(
            state = rememberAdPageStateForPreview(loadingState = MaxAdState.LoadingState.Loading)
        )
    }
}

@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun ViewerAdPageSuccessPreview() {
    AppTheme {
        ViewerAdPage(
            state = rememberAdPageStateForPreview(loadingState = MaxAdState.LoadingState.Loaded)
        )
    }
}

@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun ViewerAdPageLoadFailedPreview() {
    // The exception has no message, so this preview shows the default error text.
    AppTheme {
        ViewerAdPage(
            state = rememberAdPageStateForPreview(loadingState = MaxAdState.LoadingState.LoadFailed(cause = IllegalStateException()))
        )
    }
}

@Composable
fun rememberAdPageStateForPreview(loadingState: MaxAdState.LoadingState): AdPage {
    // require throws IllegalArgumentException outside inspection mode, so this helper fails if
    // called at runtime.
    require(LocalInspectionMode.current) { "attempt to rememberAdPageStateForPreview from outside of Preview." }
    val adState = rememberMaxAdStateForPreview(loadingState = loadingState)
    // ViewerAdPage reads only adState, so the other AdPage arguments are fixed values here.
    return AdPage(0, adState, "", "", "", "")
}
