/*
 * Draws one full-width author row on a fixed light-grey background: a circular avatar loaded from
 * a URL, the bold name on a single line, and a tinted right arrow. A tap anywhere on the row,
 * including its padding, goes to the caller's onClick. The row holds no state of its own. A
 * private preview wraps it in the app theme with sample values.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun AuthorItem(
    name: String,
    imageUrl: String?,
    onClick: () -> Unit
) {
    // clickable is applied before padding, so the touch area includes the 16dp horizontal and 12dp
    // vertical padding as well as the content.
    Row(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFFF7F8F8))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows the user placeholder drawable while loading and again if the load fails. With a
        // null content description, accessibility services skip the avatar.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape),
            placeholder = painterResource(id = R.drawable.img_user_placeholder),
            error = painterResource(id = R.drawable.img_user_placeholder)
        )
        // A weight with fill = false lets a short name take only its own width, so the arrow sits
        // right after it. A long name is limited to the space left and cut with an ellipsis on one
        // line.
        Text(
            text = name,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .weight(weight = 1f, fill = false),
            color = AppColors.swatch3,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(AppColors.swatch6)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AuthorItemPreview() {
    AppTheme.wrapContent {
        // Passes a null imageUrl, so the preview needs no network image.
        AuthorItem(
            name = "Author",
            imageUrl = null,
            onClick = {}
        )
    }
}
