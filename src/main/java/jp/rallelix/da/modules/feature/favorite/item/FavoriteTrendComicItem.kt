/*
 * Draws one trend-ranked comic as a clickable row, with the thumbnail on the left and the title,
 * summary and trend count stacked on the right, plus an indented divider placed between rows. The
 * model comes from FavoriteTrendComicModel, and the item itself keeps no state. Clicks return the
 * whole model to the caller. The impression callback runs once when the item enters composition.
 */
package jp.rallelix.da.modules.feature.favorite.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme.AppColors
import app.theme.AppTheme

import coil.compose.AsyncImage

import jp.rallelix.da.modules.core.compose.theme.sizeGeneralThumbnail
import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle as titleComicMStyle
import jp.rallelix.da.modules.core.compose.theme.CaptionComicMStyle as captionComicMStyle
import jp.rallelix.da.modules.core.resources.R

@Composable
fun FavoriteTrendComicItem(
    comic: FavoriteTrendComicModel,
    onClickItem: (FavoriteTrendComicModel) -> Unit,
    onImpression: () -> Unit,
) {
    // The Unit key never changes, so recomposition does not report the impression again; it runs
    // again only if the item leaves composition and comes back.
    LaunchedEffect(Unit) {
        onImpression()
    }
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .clickable { onClickItem(comic) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Positional arguments are model, no content description, modifier, placeholder and error
        // painter, so the same placeholder shows while loading and when loading fails.
        AsyncImage(
            comic.thumbnailImageUrl,
            null,
            Modifier
                .size(sizeGeneralThumbnail)
                .clip(MaterialTheme.shapes.extraSmall),
            painterResource(R.drawable.comic_thumbnail_placeholder),
            painterResource(R.drawable.comic_thumbnail_placeholder)
        )
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = comic.comicTitle,
                style = titleComicMStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = comic.summary,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 4.dp),
                style = captionComicMStyle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = stringResource(R.string.favorite_trend_count, comic.trendCount.toString()),
                style = captionComicMStyle,
            )
        }
    }
}

@Composable
fun FavoriteTrendDivider() {
    // The start padding is a fixed literal and is not derived from sizeGeneralThumbnail.
    Divider(
        modifier = Modifier.padding(start = 156.dp),
        color = AppColors.dividerColor
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewFavoriteReadHistoryComic() {
    AppTheme.wrapContent {
        FavoriteTrendComicItem(
            comic = FavoriteTrendComicModel(
                comicId = "1",
                comicTitle = "Title",
                thumbnailImageUrl = "",
                summary = "Summary",
                trendCount = 10
            ),
            onClickItem = {},
            onImpression = {}
        )
    }
}
