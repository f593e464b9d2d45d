/*
 * Draws a serialization magazine's header as a column of two rows. The first row shows an optional
 * cover image and an optional release-date bubble, and each appears only when the model supplies
 * it. The second row pairs the updated message with a "more" control that forwards taps to
 * onClickMore. The private composables split out image loading and bubble styling, and the preview
 * renders the header with no image.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.ArrangementPlacement
import jp.rallelix.da.modules.core.compose.Bubble
import jp.rallelix.da.modules.core.compose.MoreText
import jp.rallelix.da.modules.core.compose.foundation.aspectRatioFromIntSize
import jp.rallelix.da.modules.core.compose.foundation.imageSize
import jp.rallelix.da.modules.model.palcy.Image

@Composable
private fun MagazineImage(image: Image) {
    // LocalInspectionMode is true when rendering inside the IDE preview.
    val local = LocalInspectionMode.current
    // A solid placeholder is only shown in the layout preview
    val previewPlaceHolder = if (local) ColorPainter(AppColors.swatch2) else null
    // Height is fixed at 36dp and the aspect ratio comes from the image's size. Any load failure
    // shows the swatch6 color instead of leaving a gap.
    AsyncImage(
        model = image.url,
        contentDescription = null,
        modifier = Modifier.padding(end = 8.dp).height(36.dp).aspectRatioFromIntSize(image.imageSize()),
        placeholder = previewPlaceHolder,
        error = ColorPainter(AppColors.swatch6)
    )
}

@Composable
private fun ReleaseDateMessageBubble(releaseDateMessage: String, modifier: Modifier) {
    Bubble(
        ArrangementPlacement.start,
        modifier,
        Color(android.graphics.Color.parseColor("#FFF0F5")),
        Color.Unspecified,
        cornerRadius = 6.dp,
        arrowSize = DpSize(8.dp, 8.dp)
    ) {
        Text(
            text = releaseDateMessage,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = AppColors.swatch2,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun SerializationMagazineHeader(
    model: SerializationMagazineHeaderModel,
    onClickMore: () -> Unit
) {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null image skips the image entirely, so the bubble then sits at the row's start
            // edge.
            model.image?.let {
                MagazineImage(it)
            }
            // A blank message hides the bubble. This covers an empty string as well as whitespace
            // only.
            if (model.releaseDateMessage.isNotBlank()) {
                ReleaseDateMessageBubble(model.releaseDateMessage, Modifier.padding(end = 16.dp))
            }
        }
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = model.updatedMessage,
                modifier = Modifier.weight(1f),
                color = AppColors.swatch3,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            MoreText(onClickMore = onClickMore, modifier = Modifier.padding(end = 8.dp))
        }
    }
}

@Composable
@Preview
private fun SerializationMagazineHeaderPreview() {
    AppTheme.wrapContent {
        // The preview passes a null image and a no-op click handler, so only the bubble and text
        // rows appear.
        SerializationMagazineHeader(
            model = SerializationMagazineHeaderModel(
                image = null,
                releaseDateMessage = "Every Tuesday",
                updatedMessage = "Updated today"
            ),
            onClickMore = { }
        )
    }
}
