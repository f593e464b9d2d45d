/*
 * Renders one tappable cell for a serialized comic in Jetpack Compose: a wide thumbnail, a
 * one-line title and a summary row. The summary row shows an update badge chosen from
 * SerializationComic.UpdateBadge, optional coin and ticket icons, then the summary text. Four
 * previews cover every coin/ticket combination, and each preview stacks one cell per badge value,
 * so every visual case can be seen.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.theme.CaptionComicMStyle as captionComicMStyle
import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle as titleComicMStyle
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.serialization.R
import jp.rallelix.da.modules.model.palcy.Image as PalcyImage
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import app.theme.AppTheme

/**
 * The modifier has no default, so every caller must supply the cell's size and placement;
 * onClickItem takes no arguments, so the caller has to capture which comic was tapped.
 */
@Composable
internal fun SerializationComicCell(
    model: SerializationComicCellModel,
    onClickItem: () -> Unit,
    modifier: Modifier,
) {
    // The modifier order matters: the clip comes before clickable, so the ripple is bounded by the
    // rounded shape, and the padding comes after clickable, so the 4dp inset is still inside the
    // tap area.
    Column(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable { onClickItem() }
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The height follows the width at a 1.6 ratio; for example, a 320dp-wide cell gets a
        // 200dp-tall image. The same drawable serves as placeholder and error, so a failed load
        // looks the same as one still in progress.
        AsyncImage(
            model = model.image.url,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f)
                .clip(MaterialTheme.shapes.medium),
            placeholder = painterResource(id = CoreR.drawable.thumbnail_placeholder),
            error = painterResource(id = CoreR.drawable.thumbnail_placeholder),
        )
        // Long titles are cut to a single line with an ellipsis, which keeps every cell's text
        // block the same height.
        Text(
            text = model.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            style = titleComicMStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        SerializationComicCellSummary(
            summary = model.summary,
            type = model.type,
            coin = model.coin,
            ticket = model.ticket,
        )
    }
}

/**
 * The four previews differ only in their coin and ticket flags; heightDp 900 leaves room for the
 * stacked cells.
 */
@Composable
@Preview(heightDp = 900)
private fun SerializationComicCellPreview1() {
    AppTheme.wrapContent { SerializationComicCellPreviewCore(coin = true, ticket = true) }
}

@Composable
@Preview(heightDp = 900)
private fun SerializationComicCellPreview2() {
    AppTheme.wrapContent { SerializationComicCellPreviewCore(coin = false, ticket = false) }
}

@Composable
@Preview(heightDp = 900)
private fun SerializationComicCellPreview3() {
    AppTheme.wrapContent { SerializationComicCellPreviewCore(coin = false, ticket = true) }
}

@Composable
@Preview(heightDp = 900)
private fun SerializationComicCellPreview4() {
    AppTheme.wrapContent { SerializationComicCellPreviewCore(coin = true, ticket = false) }
}

/**
 * The long repeated title and summary strings force both text lines to overflow, so the ellipsis
 * behaviour shows in the preview.
 */
@Composable
private fun SerializationComicCellPreviewCore(coin: Boolean, ticket: Boolean) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // One cell per badge type
        SerializationComic.UpdateBadge.entries.forEach { type ->
            SerializationComicCell(
                model = SerializationComicCellModel(
                    comicId = "",
                    image = PalcyImage(),
                    title = "タイトルタイトルタイトルタイトルタイトルタイトルタイトルタイトルタイトルタイトル",
                    summary = "サマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリ",
                    type = type,
                    coin = coin,
                    ticket = ticket,
                ),
                onClickItem = {},
                modifier = Modifier,
            )
            // The divider separates the stacked cells only in the preview; the cell itself draws
            // no divider.
            HorizontalDivider(
                color = Color.LightGray,
            )
        }
    }
}

/**
 * Icons are laid out left to right in a fixed order: badge, coin, then ticket. Each icon has 4dp
 * of end padding, so the spacing stays the same whichever icons are present.
 */
@Composable
private fun SerializationComicCellSummary(
    summary: String,
    type: SerializationComic.UpdateBadge,
    coin: Boolean,
    ticket: Boolean,
) {
    Row(
        modifier = Modifier.padding(top = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only NEW and UP draw a badge image; with NONE, the coin icon, ticket icon or summary
        // text starts at the row's left edge.
        when (type) {
            SerializationComic.UpdateBadge.NEW -> {
                Image(
                    painter = painterResource(id = R.drawable.badge_new),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp),
                )
            }

            SerializationComic.UpdateBadge.UP -> {
                Image(
                    painter = painterResource(id = R.drawable.badge_up),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp),
                )
            }

            SerializationComic.UpdateBadge.NONE -> {
                // 何も表示しない
            }
        }

        // The coin and ticket flags are independent, so a cell can show neither icon, one, or
        // both.
        if (coin) {
            Image(
                painter = painterResource(id = CoreR.drawable.ic_coin),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp),
            )
        }

        if (ticket) {
            Image(
                painter = painterResource(id = CoreR.drawable.ic_ticket),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp),
            )
        }

        // The text comes last, so it fills whatever width the icons leave and is cut to one line
        // with an ellipsis.
        Text(
            text = summary,
            modifier = Modifier
                .fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = captionComicMStyle,
        )
    }
}
