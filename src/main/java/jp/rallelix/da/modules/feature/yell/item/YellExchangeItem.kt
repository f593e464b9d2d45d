/*
 * Renders one clickable list row with three parts side by side: a rounded, cropped thumbnail
 * loaded from a URL, a column with the name and an optional formatted date, and a bordered count
 * badge. The row is tappable across its full width, including its padding. The badge sits in a
 * column of fixed height, so it is centred against the thumbnail no matter how tall the text
 * column grows. The preview shows the row with sample data inside the app theme.
 */
package jp.rallelix.da.modules.feature.yell.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extensions.formatDate
import app.theme.AppColors
import app.theme.AppTheme
import coil.compose.AsyncImage
import java.util.Date
import jp.rallelix.da.modules.core.compose.theme.TitleGeneralSStyle as titleGeneralSStyle
import jp.rallelix.da.modules.core.resources.R

@Composable
internal fun YellExchangeItem(
    thumbnailImageUrl: String,
    name: String,
    date: Long?,
    count: Int,
    onClick: () -> Unit
) {
    // Because clickable comes before padding, the tap target includes the 16dp and 8dp padding as
    // well as the content.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // One painter serves as both placeholder and error image, so a row that is still loading
        // looks the same as a row whose image failed to load.
        val placeholder = painterResource(id = R.drawable.thumbnail_placeholder)
        // The image is clipped before the border is drawn, so its corners are rounded and the
        // border follows the same medium shape.
        AsyncImage(
            model = thumbnailImageUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = placeholder,
            error = placeholder,
            modifier = Modifier
                .size(112.dp, 72.dp)
                .clip(MaterialTheme.shapes.medium)
                .border(1.dp, AppColors.swatch8, MaterialTheme.shapes.medium)
        )
        // weight(1f) gives this column all the width the fixed-size thumbnail and badge leave
        // over, so a long name wraps here instead of pushing the badge off the row.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .padding(start = 8.dp, end = 16.dp)
                .weight(1f)
        ) {
            Text(text = name, style = titleGeneralSStyle)
            // The Date(Long) constructor reads date as epoch milliseconds. A null date removes the
            // line entirely rather than leaving an empty line.
            date?.let {
                Text(
                    text = stringResource(id = R.string.yell_exchange_date, Date(it).formatDate()),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    color = AppColors.swatch4
                )
            }
        }
        // The height is fixed at 72dp to match the thumbnail, and the two weighted spacers share
        // the leftover space equally. For example, the badge is 16dp of content plus 4dp padding
        // on each side, which makes 24dp, so each spacer gets 24dp.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.height(72.dp)
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .border(1.dp, AppColors.swatch20, MaterialTheme.shapes.medium)
                    .defaultMinSize(minWidth = 56.dp)
                    .padding(4.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_yell_count),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.size(18.dp, 16.dp)
                )
                // The count is printed with plain toString and no grouping, so 10000 shows as
                // "10000".
                Text(
                    text = "$count",
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.swatch20
                )
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun YellExchangeItemPreview() {
    AppTheme.wrapContent {
        YellExchangeItem(
            thumbnailImageUrl = "https://source.unsplash.com/random/188x112",
            name = "ばっちり回遊できるオビツミミ",
            date = Date().time,
            count = 112,
            onClick = {}
        )
    }
}
