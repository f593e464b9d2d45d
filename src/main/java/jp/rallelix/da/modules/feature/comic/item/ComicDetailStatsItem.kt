/*
 * Draws a compact stats row: a tinted like icon with a formatted count, then, only when there is
 * text to show, a vertical divider and up to two single-line texts. StatsItem lays out the row and
 * hands the icon and count to LikeCount. Null and blank strings are treated alike, so either one
 * hides its text. The three previews pass ComicDetailStatsComposables members to AppTheme.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.extensions.formatCountLong

import jp.rallelix.da.modules.core.resources.R

import jp.rallelix.da.modules.feature.comic.item.ComicDetailStatsComposables

import app.theme.AppColors
import app.theme.AppTheme

@Composable
private fun LikeCount(count: Long) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The density converts 12.sp to dp so the icon follows the user's font scale and stays
        // level with the 12.sp count beside it.
        val density = LocalDensity.current
        Image(
            painter = painterResource(R.drawable.ic_like),
            contentDescription = null,
            modifier = Modifier.size(density.run { 12.sp.toDp() }),
            colorFilter = ColorFilter.tint(AppColors.swatch12),
        )
        // The start padding leaves a fixed 4.dp gap between the icon and the formatted count.
        Text(
            text = count.formatCountLong(),
            modifier = Modifier.padding(start = 4.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = AppColors.swatch4,
        )
    }
}

@Composable
fun StatsItem(count: Long, primaryText: String?, secondaryText: String?) {
    // IntrinsicSize.Min makes the row as tall as its tallest child, which gives the divider's
    // fillMaxHeight a bounded height equal to the text line.
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .padding(horizontal = 16.dp)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
    ) {
        LikeCount(count)
        // The divider appears only when something follows it. For example, primaryText "" with
        // secondaryText null leaves just the like count, with no trailing divider.
        if (!primaryText.isNullOrBlank() || !secondaryText.isNullOrBlank()) {
            VerticalDivider(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxHeight(),
                color = AppColors.swatch8,
            )
        }
        // Each text is held to one line and cut with an ellipsis. Neither text has a weight, so a
        // long primaryText can take the width before secondaryText gets any.
        if (!primaryText.isNullOrBlank()) {
            Text(
                text = primaryText,
                fontSize = 12.sp,
                color = AppColors.swatch4,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        if (!secondaryText.isNullOrBlank()) {
            Text(
                text = secondaryText,
                fontSize = 12.sp,
                color = AppColors.swatch2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
/**
 * Each preview only passes a ComicDetailStatsComposables member to AppTheme, so what it shows
 * depends on that member.
 */
@Preview(showBackground = true)
@Composable
private fun StatsItemNoUpdatePreview() {
    
    AppTheme(ComicDetailStatsComposables.statsSecond)
}

@Preview(showBackground = true)
@Composable
private fun StatsItemOverflowPreview() {
    
    AppTheme(ComicDetailStatsComposables.statsThird)
}

@Preview(showBackground = true)
@Composable
private fun StatsItemPreview() {
    
    AppTheme(ComicDetailStatsComposables.statsFirst)
}
