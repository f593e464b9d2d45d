/*
 * Renders one tappable magazine comic row in Jetpack Compose: a thumbnail loaded asynchronously
 * from a URL, then a column with the title, the summary and a like counter. MagazineComicItem
 * builds the row and hands the counter to the private LikeCount, which pairs an icon with the
 * count text produced by formatCount. Two previews render the item inside AppTheme, one with short
 * values and one with long text and a large count.
 */
package jp.rallelix.da.modules.feature.comic.magazine

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.extensions.formatCount
import jp.rallelix.da.modules.core.compose.theme.CaptionComicMStyle as captionComicMStyle
import jp.rallelix.da.modules.core.compose.theme.sizeGeneralThumbnail
import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle as titleComicMStyle
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppTheme

/**
 * Shows a 12dp like icon followed by the formatted count, with 4dp between them.
 */
@Composable
private fun LikeCount(
    count: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon's align(CenterVertically) overrides the row's Top alignment for this child
        // only, which centres the icon against the text line.
        Image(
            painter = painterResource(R.drawable.ic_like),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .size(12.dp),
        )
        // Formatted text is cached until the count changes
        val countText = remember(count) { count.formatCount() }
        Text(
            modifier =
                Modifier
                    .padding(start = 4.dp),
            text = countText,
            style = captionComicMStyle,
        )
    }
}

/**
 * The whole row is the click target: clickable comes before padding in the modifier chain, so the
 * 16dp and 8dp padding are also tappable.
 */
@Composable
fun MagazineComicItem(
    comicTitle: String,
    comicSummary: String,
    comicThumbnailImageUrl: String,
    count: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The same placeholder drawable is used while the image loads and when loading fails.
        AsyncImage(
            model = comicThumbnailImageUrl,
            contentDescription = null,
            modifier =
                Modifier
                    .size(sizeGeneralThumbnail)
                    .clip(MaterialTheme.shapes.extraSmall),
            placeholder = painterResource(id = R.drawable.thumbnail_placeholder),
            error = painterResource(id = R.drawable.thumbnail_placeholder),
        )
        // weight(1f) gives the column all the width left after the thumbnail and its 8dp gap, so
        // long text wraps inside the row instead of pushing it wider.
        Column(
            modifier =
                Modifier
                    .padding(
                        start = 8.dp,
                    )
                    .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at two lines and ends with an ellipsis when it is longer.
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                text = comicTitle,
                style = titleComicMStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The summary has no maxLines, so a long summary makes the row taller.
            Text(
                modifier =
                    Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                text = comicSummary,
                style = captionComicMStyle,
            )
            LikeCount(
                modifier =
                    Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                count = count,
            )
        }
    }
}

/**
 * Previews the item with short text and a count of 100.
 */
@Composable
@Preview(showBackground = true)
private fun MagazineComicItemPreview() {
    AppTheme {
        MagazineComicItem(
            comicTitle = "Comic title",
            comicSummary = "Comic summary",
            comicThumbnailImageUrl = "",
            count = 100,
            onClick = {},
        )
    }
}

/**
 * Exercises the limits: a ten-times repeated title shows the two-line ellipsis, the twenty-times
 * repeated summary shows unbounded growth, and 1000000 runs through formatCount.
 */
@Composable
@Preview(showBackground = true)
private fun MagazineComicItemLongTextPreview() {
    AppTheme {
        MagazineComicItem(
            comicTitle = "Comic title ".repeat(10),
            comicSummary = "Comic summary ".repeat(20),
            comicThumbnailImageUrl = "",
            count = 1000000,
            onClick = {},
        )
    }
}
