/*
 * Draws a remote image that spans the available width, takes its height from the given pixel size,
 * and reports taps through onClick.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.foundation.aspectRatioFromIntSize
import app.theme.AppColors

@Composable
fun ClickableImage(
    imageUrl: String,
    size: IntSize,
    onClick: () -> Unit,
) {
    // Placeholder and error use the same color, so a failed load looks like one still loading.
    // Crop fills the sized box and trims whatever overflows its ratio.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatioFromIntSize(size)
            .clickable(onClick = onClick),
        placeholder = ColorPainter(AppColors.swatch9),
        error = ColorPainter(AppColors.swatch9),
        contentScale = ContentScale.Crop,
    )
}
