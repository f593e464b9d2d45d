/*
 * Renders a viewer page that shows an ad instead of comic content, wrapped in
 * ViewerPageTapDetector so it gets the same comic and episode identifiers and tap callbacks as
 * other viewer pages. The MaxAdState passed in drives both the ad view and the overlay drawn over
 * it. The caller owns loading and reloading, and this page only reports a reload request through
 * onReloadButtonClick.
 */
package jp.rallelix.da.modules.feature.viewer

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.theme.AppTheme
import jp.rallelix.da.modules.core.compose.theme.placeholderGeneralStyle
import jp.rallelix.da.modules.wrapper.ads.MaxAd
import jp.rallelix.da.modules.wrapper.ads.MaxAdState

@Composable
fun AdPage(
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    state: MaxAdState,
    modifier: Modifier = Modifier,
    onContentClick: () -> Unit,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    onReloadButtonClick: () -> Unit,
) {
    // The ad slot is fixed at 300 by 250 dp whatever the screen size, and overlays are centred in
    // the Box that holds it.
    val adWidthDp = 300.dp
    val adHeightDp = 250.dp

    ViewerPageTapDetector(
        comicId = comicId,
        comicTitle = comicTitle,
        episodeId = episodeId,
        episodeTitle = episodeTitle,
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.backgroundColor),
        onContentClick = onContentClick,
        onPreviousClick = onPreviousClick,
        onNextClick = onNextClick,
        content = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxSize(),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    MaxAd(state = state, modifier = Modifier.size(adWidthDp, adHeightDp).align(Alignment.Center))
                    // The current loading state picks the overlay: Loading draws a spinner over
                    // the ad slot, Error draws a retry panel, and any other state leaves the ad
                    // uncovered.
                    when (val loadingState = state.loadingState) {
                        is MaxAdState.LoadingState.Loading -> {
                            CircularProgressIndicator()
                        }

                        is MaxAdState.LoadingState.Error -> {
                            // When the throwable has no message, the generic reload message
                            // resource is shown instead.
                            PalcyError(
                                message = loadingState.throwable.message
                                    ?: stringResource(id = R.string.error_reload_message),
                                buttonText = stringResource(id = R.string.error_reload_button_text),
                                onButtonClick = onReloadButtonClick,
                            )
                        }

                        else -> {}
                    }
                }
                // The placeholder text sits below the ad box in every loading state.
                Text(
                    text = stringResource(id = R.string.ad_placeholder),
                    modifier = Modifier.padding(top = 24.dp),
                    style = placeholderGeneralStyle,
                )
            }
        }
    )
}
