/*
 * Draws one comic entry in two layouts, both built from the same `ComicLineModel`. `ComicLineItem`
 * is a horizontal row with the thumbnail on the left and the title, summary and stats on the
 * right. `ComicLineItemLarge` is a 168.dp-wide card with the thumbnail on top. Both layouts show
 * the same fields and pass the model back to their click callback. Only the row layout reports
 * when it is shown, through `onShow`. `ComicLineDivider` is an indented separator for rows, and
 * the two previews render each layout inside `AppTheme` using factory-built data.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.extensions.formatCount
import jp.rallelix.da.modules.core.compose.theme.CaptionComicMStyle
import jp.rallelix.da.modules.core.compose.theme.sizeGeneralThumbnail
import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.ComicShrinkFactory
import app.theme.AppColors
import app.theme.AppTheme

/**
 * @param comic comicのModel
 * @param onClick Itemのタップイベント
 * @param onShow Itemが表示された際
 */
@Composable
fun ComicLineItem(
    comic: ComicLineModel,
    onClick: (comic: ComicLineModel) -> Unit = {},
    onShow: (comic: ComicLineModel) -> Unit = {}
) {
    // The key is `Unit`, so `onShow` runs once each time this item enters composition, not on
    // recompositions. If the same composed item later receives a different `comic`, `onShow` is
    // not called for the new one.
    LaunchedEffect(Unit) {
        onShow(comic)
    }

    // The lambda captures the current `comic`, so a tap always reports the model this composition
    // was drawn with.
    val showDetail = { onClick(comic) }

    Row(
        modifier = Modifier
            .clickable(onClick = showDetail)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // The same painter serves as both placeholder and error image, so an image that is still
        // loading and one that failed to load look the same.
        val placeholder = painterResource(id = R.drawable.thumbnail_placeholder)
        AsyncImage(
            model = comic.thumbnailImageUrl,
            contentDescription = null,
            modifier =
            Modifier
                .size(sizeGeneralThumbnail)
                .clip(MaterialTheme.shapes.extraLarge),
            placeholder = placeholder,
            error = placeholder
        )

        // The start padding is the only gap between the thumbnail and the text column.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
        ) {
            Text(
                style = TitleComicMStyle,
                text = comic.comicTitle,
                modifier = Modifier.fillMaxWidth()
            )
            Text(
                style = CaptionComicMStyle,
                text = comic.summary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_episode),
                    contentDescription = null,
                    tint = AppColors.swatch4,
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .size(14.dp)
                )
                // The format arguments go in as ticket episode count first and total episode count
                // second, so the placeholders in `episode_count_format` must expect that order.
                Text(
                    text = stringResource(
                        R.string.episode_count_format,
                        comic.ticketEpisodeCount,
                        comic.episodeCount
                    ),
                    style = CaptionComicMStyle
                )
                // The 17.dp start padding separates the like group from the episode text, because
                // both sit in the same row.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_like),
                    contentDescription = null,
                    tint = AppColors.swatch4,
                    modifier = Modifier
                        .padding(
                            start = 17.dp,
                            end = 3.dp
                        )
                        .size(width = 10.dp, height = 9.dp)
                )
                // The like total is passed through the `formatCount` extension rather than shown
                // as a raw number.
                Text(
                    text = comic.totalLike.formatCount(),
                    style = CaptionComicMStyle
                )
            }
        }
    }
}

@Composable
fun ComicLineDivider() {
    // The start of the divider is inset by 156.dp, so the line does not span the row's left
    // portion.
    Divider(
        modifier = Modifier.padding(start = 156.dp),
        color = AppColors.dividerColor
    )
}

@Composable
fun ComicLineItemLarge(
    model: ComicLineModel,
    lines: Int = 2,
    onItemClick: (ComicLineModel) -> Unit
) {
    // Modifier order matters here. `clip` comes before `clickable`, so the ripple stays inside the
    // small shape. `padding` comes after, so the 4.dp inset is part of the tappable area.
    Column(
        modifier = Modifier
            .width(168.dp)
            .clip(MaterialTheme.shapes.small)
            .clickable {
                onItemClick(model)
            }
            .padding(4.dp)
    ) {
        // Unlike the row layout, the image has only a fixed height and no width constraint.
        val placeholder = painterResource(id = R.drawable.thumbnail_placeholder)
        AsyncImage(
            model = model.thumbnailImageUrl,
            contentDescription = null,
            modifier = Modifier
                .height(100.dp)
                .clip(MaterialTheme.shapes.extraLarge),
            placeholder = placeholder,
            error = placeholder
        )
        // Trailing newlines keep the text at a fixed height of `lines` lines.
        Text(
            style = TitleComicMStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = lines,
            text = model.comicTitle + "\n".repeat(lines - 1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)

        )
        // This uses the same padding trick as the title. With `lines = 3`, two newlines are
        // appended, so a one-line summary still takes up three lines. `lines` must be at least 1,
        // because `repeat` throws on a negative count.
        Text(
            style = CaptionComicMStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = lines,
            text = model.summary + "\n".repeat(lines - 1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
        )
        // The large card puts the episode count and the like count on separate rows, while the row
        // layout shares one row for both.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_episode),
                contentDescription = null,
                tint = AppColors.swatch4,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(14.dp)
            )
            Text(
                text = stringResource(
                    R.string.episode_count_format,
                    model.ticketEpisodeCount,
                    model.episodeCount
                ),
                style = CaptionComicMStyle
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
        ) {
            // The like icon here is square at 12.dp, unlike the 10×9.dp icon in the row layout.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_like),
                contentDescription = null,
                tint = AppColors.swatch4,
                modifier = Modifier
                    .padding(end = 6.dp)
                    .size(12.dp)
            )
            Text(
                text = model.totalLike.formatCount(),
                style = CaptionComicMStyle
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ComicLineItemPreview() {
    // Both previews build their model the same way, from
    // `ComicShrinkFactory.createComicShrink(0)`.
    val comic = ComicLineModel(
        ComicShrinkFactory.createComicShrink(0)
    )
    AppTheme {
        // Only `onClick` is given, so `onShow` falls back to its empty default in the preview.
        ComicLineItem(comic = comic, onClick = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun ComicLineItemLargePreview() {
    val comic = ComicLineModel(
        ComicShrinkFactory.createComicShrink(0)
    )
    AppTheme {
        // `onItemClick` has no default, so the preview must pass a no-op lambda.
        ComicLineItemLarge(model = comic, onItemClick = {})
    }
}
