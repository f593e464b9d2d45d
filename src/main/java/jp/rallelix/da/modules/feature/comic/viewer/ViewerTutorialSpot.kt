/*
 * Provides the centred text shown in the viewer's tutorial spot, stored as a composable lambda
 * value so it can be passed straight into a @Composable () -> Unit slot.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.theme.TitleGeneralSStyle as titleGeneralSStyle
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors

/**
 * The text is looked up from resources each time the lambda is composed, and the padding is 16dp
 * on the sides and 8dp above and below.
 */
val tutorialSpotContent: @Composable () -> Unit = {
    val text = stringResource(R.string.viewer_tutorial_spot_text)
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        text = text,
        color = AppColors.swatch5,
        textAlign = TextAlign.Center,
        style = titleGeneralSStyle,
    )
}
