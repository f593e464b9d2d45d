/*
 * Draws the section header used on the discovery screen, plus a loading placeholder with matching
 * height. The header is a row whose title is kept to one ellipsized line. A "see more" link with
 * an arrow icon is added only when a click callback is passed, so a null callback gives a plain
 * title. The shimmer variant renders empty text at a fixed size so the placeholder takes up
 * roughly the header's space. Previews cover each combination of short or long title and with or
 * without the link.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppColors
import app.theme.AppTheme

import jp.rallelix.da.modules.core.compose.placeholderWith
import jp.rallelix.da.modules.core.compose.theme.TitleSectionStyle as titleSectionStyle
import jp.rallelix.da.modules.core.resources.R

@Composable
fun DiscoveryHeader(
    modifier: Modifier = Modifier,
    title: String,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the title take only the width the link leaves over, so a long title is
        // ellipsized instead of pushing the link off screen.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp),
            style = titleSectionStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // "More" link is only shown when the header is clickable
        if (onClick != null) {
            // Order matters: the first start padding sits outside the clip and clickable area,
            // while the later paddings enlarge the tappable, rippled area inward. The vertical 8dp
            // matches the title's padding, so both row children line up.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .clip(MaterialTheme.shapes.small)
                    .clickable { onClick() }
                    .padding(vertical = 8.dp)
                    .padding(start = 4.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.see_more),
                    color = AppColors.swatch1,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                )
                // The 14dp icon matches the 14sp label beside it, which already describes the
                // link, so no content description is given.
                Icon(
                    ImageVector.vectorResource(id = R.drawable.ic_more),
                    contentDescription = null,
                    tint = AppColors.swatch1,
                    modifier = Modifier.size(14.dp),
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DiscoveryHeaderPreview() {
    AppTheme.wrapContent {
        DiscoveryHeader(title = "タイトル")
    }
}

@Preview(showBackground = true)
@Composable
private fun DiscoveryHeaderPreviewHasMore() {
    AppTheme.wrapContent {
        DiscoveryHeader(title = "タイトル", onClick = { })
    }
}

@Preview(showBackground = true)
@Composable
private fun DiscoveryHeaderPreviewHasMoreLong() {
    AppTheme.wrapContent {
        // A long title together with the link checks that the title, not the link, gets
        // ellipsized.
        DiscoveryHeader(title = "タイトルタイトルタイトルタイトルタイトルタイトルタイトルタイトル", onClick = { })
    }
}

@Preview(showBackground = true)
@Composable
private fun DiscoveryHeaderPreviewLong() {
    AppTheme.wrapContent {
        DiscoveryHeader(title = "タイトルタイトルタイトルタイトルタイトルタイトルタイトルタイトル")
    }
}

/**
 * Uses 16sp and the same 8dp vertical padding so the empty line's height roughly matches a real
 * header, with the placeholder drawn over it at full width.
 */
@Composable
fun DiscoveryHeaderShimmer(modifier: Modifier = Modifier) {
    Text(
        text = "",
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .placeholderWith(null),
        fontSize = 16.sp,
    )
}

@Preview(showBackground = true)
@Composable
private fun DiscoveryHeaderShimmerPreview() {
    AppTheme.wrapContent {
        DiscoveryHeaderShimmer()
    }
}
