/*
 * Shows a remote image that fills the available width at the given ratio and calls back when
 * tapped.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.foundation.aspectRatioFromRatio
import app.home.model.Ratio
import app.theme.AppColors

@Composable
internal fun ClickableRatioImage(
    imageUrl: String,
    ratio: Ratio,
    onClick: () -> Unit,
) {
    // Placeholder and error paint the same flat swatch, so the ratio-sized box stays filled while
    // loading or after a failed load, and Crop fills that box by trimming overflow instead of
    // letterboxing.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        placeholder = ColorPainter(AppColors.swatch5),
        error = ColorPainter(AppColors.swatch5),
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatioFromRatio(ratio)
            .clickable(onClick = onClick)
    )
}
