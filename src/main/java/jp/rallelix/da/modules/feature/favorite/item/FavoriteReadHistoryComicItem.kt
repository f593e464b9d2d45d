/*
 * Renders one row of a read-history list, made of an asynchronously loaded thumbnail, a title and
 * summary, and a favorite toggle. The caller supplies the model and three callbacks. Taps on the
 * row and on the toggle both hand the same model back to the caller, and an impression is reported
 * when the row enters composition. The toggle's state and icon come only from comic.isFollowed, so
 * the row changes only when the caller passes an updated model. A matching divider and a themed
 * preview sit alongside it.
 */
package jp.rallelix.da.modules.feature.favorite.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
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
import jp.rallelix.da.modules.feature.favorite.R as FavoriteR

@Composable
fun FavoriteReadHistoryComicItem(
    comic: FavoriteReadHistoryComicModel,
    onClickItem: (FavoriteReadHistoryComicModel) -> Unit,
    onClickFavorite: (FavoriteReadHistoryComicModel) -> Unit,
    onImpression: () -> Unit
) {
    // Keyed on Unit, so this runs once each time the row enters composition. It does not run again
    // on recomposition or when a different comic is passed to the same instance, but it does run
    // again if the row leaves composition and returns.
    LaunchedEffect(Unit) {
        onImpression()
    }
    Row(
        modifier = Modifier
            .clickable(onClick = { onClickItem(comic) })
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The same painter serves as placeholder and error, so a slow, failed or missing thumbnail
        // URL shows the placeholder instead of an empty box.
        val placeholder = painterResource(id = R.drawable.placeholder_thumbnail)
        AsyncImage(
            model = comic.thumbnailImageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(sizeGeneralThumbnail)
                .clip(MaterialTheme.shapes.small),
            placeholder = placeholder,
            error = placeholder
        )
        // weight(1f) gives the text column only the width left after the fixed-size thumbnail and
        // the toggle, so long text is ellipsized and never pushes the toggle out of the row.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = comic.comicTitle,
                modifier = Modifier
                    .fillMaxWidth(),
                style = titleComicMStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = comic.summary,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(),
                style = captionComicMStyle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        IconToggleButton(
            checked = comic.isFollowed,
            onCheckedChange = { onClickFavorite(comic) },
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            Image(
                imageVector = ImageVector.vectorResource(
                    id = if (comic.isFollowed) FavoriteR.drawable.ic_favorite_checked else FavoriteR.drawable.ic_favorite_unchecked
                ),
                contentDescription = null,
            )
        }
    }
}

@Composable
fun FavoriteReadHistoryDivider() {
    Divider(modifier = Modifier.padding(start = 156.dp), color = AppColors.dividerColor)
}

@Preview(showBackground = true)
@Composable
private fun PreviewFavoriteReadHistoryComic() {
    AppTheme {
        FavoriteReadHistoryComicItemPreviews.favoriteReadHistoryComicItemPreview()
    }
}
