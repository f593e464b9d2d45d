package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import app.theme.AppColors
import app.theme.AppTheme

import jp.rallelix.da.modules.core.compose.foundation.aspectRatioFromIntSize
import jp.rallelix.da.modules.feature.comic.R

/**
 * Tappable magazine thumbnail, fixed at 38dp tall, with its width taken from the aspect ratio of
 * size.
 */
@Composable
internal fun MagazineItem(
    imageUrl: String?,
    size: IntSize?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Solid placeholder only in inspection mode, where images are not loaded
    val placeholder = if (LocalInspectionMode.current) ColorPainter(AppColors.swatch9) else null

    // Order matters: clickable before padding keeps the 4dp padding inside the touch area, and
    // height comes before the aspect ratio so the width follows from the 38dp height.
    val thumbnailModifier = modifier
        .clickable(onClick = onClick)
        .padding(4.dp)
        .height(38.dp)
        .aspectRatioFromIntSize(size)

    // A failed load shows the solid error color. With no content description, the thumbnail is not
    // announced by accessibility services.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = thumbnailModifier,
        placeholder = placeholder,
        error = ColorPainter(AppColors.swatch9),
    )
}
@Preview(showBackground = true)
@Composable
private fun MagazineItemPreview() {
    
    AppTheme {
        
        Row {
            MagazineItem(
                imageUrl = "https://cdn.example/magazine/1.jpg",
                size = null,
                onClick = {},
            )
            MagazineItem(
                imageUrl = "https://cdn.example/magazine/2.jpg",
                size = null,
                onClick = {},
            )
            MagazineItem(
                imageUrl = "https://cdn.example/magazine/3.jpg",
                size = null,
                onClick = {},
            )
        }
    }
}

@Composable
internal fun ShareButton(onClick: () -> Unit, modifier: Modifier) {
    // Clipping before clickable keeps the press ripple inside the 40dp circle.
    Image(
        painterResource(R.drawable.share),
        contentDescription = null,
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick),
    )
}
