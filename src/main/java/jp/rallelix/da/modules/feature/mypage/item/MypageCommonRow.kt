/*
 * Draws one tappable my-page list row: an optional leading image, a bold one-line label and a
 * right arrow. The caller supplies the image, the text and the click handler, and the row keeps no
 * state of its own.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors
import app.theme.AppTheme

@Composable
internal fun MypageCommonRow(vector: ImageVector?, text: String, onClick: () -> Unit) {
    // clickable comes first in the modifier chain, so the whole 44dp band, including its 16dp side
    // padding, responds to taps. The background is also set before the padding, so its colour
    // fills the band edge to edge.
    Row(
        Modifier
            .clickable { onClick() }
            .height(44.dp)
            .background(AppColors.swatch5)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (vector != null) {
            // The end padding is applied inside the 28dp size, so the picture itself is drawn 20dp
            // wide, followed by an 8dp gap before the label.
            Image(
                imageVector = vector,
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .padding(end = 8.dp),
            )
        }
        // weight(1f) gives the label all the width left over after the image and the arrow, which
        // pins the arrow to the right edge. A long label is cut to one line ending in an ellipsis.
        Text(
            text,
            Modifier.weight(1f),
            color = AppColors.swatch3,
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = AppColors.swatch6,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MypageCommonRowPreview() {
    AppTheme.wrapContent {
        // Passing null skips the image branch, so the preview shows only the label and the arrow.
        MypageCommonRow(
            vector = null,
            text = "text",
            onClick = {},
        )
    }
}
