/*
 * Renders one serialization comic as a clickable grid cell: a thumbnail loaded from the model's
 * imageUrl, a one-line title, then a row holding an optional update badge, coin and ticket icons
 * and a one-line summary. All data comes from SerializationGridItemModel, and taps go straight to
 * the caller's onClickItem, so the cell keeps no state of its own.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme.AppTheme

import coil.compose.AsyncImage

import jp.rallelix.da.modules.core.compose.theme.CaptionComicMStyle as captionComicMStyle
import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle as titleComicMStyle
import jp.rallelix.da.modules.feature.serialization.R
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic.UpdateBadge

@Composable
internal fun SerializationGridItem(
    model: SerializationGridItemModel,
    onClickItem: () -> Unit
) {
    // clickable comes before padding, so the 4dp padding lies inside the touch area and taps on it
    // also fire onClickItem.
    Column(
        modifier = Modifier
            .clickable { onClickItem.invoke() }
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same placeholder drawable shows while loading and on error, so a missing or failing
        // imageUrl still leaves a thumbnail-sized box.
        AsyncImage(
            model = model.imageUrl,
            contentDescription = "",
            modifier = Modifier
                .aspectRatio(THUMBNAIL_ASPECT_RATIO)
                .clip(MaterialTheme.shapes.small),
            placeholder = painterResource(id = jp.rallelix.da.modules.core.resources.R.drawable.thumbnail_placeholder),
            error = painterResource(id = jp.rallelix.da.modules.core.resources.R.drawable.thumbnail_placeholder)
        )
        // One line with an ellipsis keeps long titles from pushing the badge row down.
        Text(
            text = model.comicTitle,
            modifier = Modifier
                .padding(top = 4.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleComicMStyle
        )
        Row(
            horizontalArrangement = Arrangement.Center
        ) {
            // NEW and UP each draw their badge; NONE adds nothing, so the row then starts with the
            // coin or ticket icon, or straight with the summary.
            when (model.type) {
                UpdateBadge.NEW -> {
                    Image(
                        painter = painterResource(id = R.drawable.badge_new),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 2.dp)
                    )
                }
                UpdateBadge.UP -> {
                    Image(
                        painter = painterResource(id = R.drawable.badge_up),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 2.dp)
                    )
                }
                UpdateBadge.NONE -> {}
            }

            // Coin and ticket are separate flags, so both icons can appear together, each spaced
            // from the next element by 2dp end padding.
            if (model.coin) {
                Image(
                    painter = painterResource(id = jp.rallelix.da.modules.core.resources.R.drawable.icon_coin),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 2.dp)
                )
            }
            if (model.ticket) {
                Image(
                    painter = painterResource(id = jp.rallelix.da.modules.core.resources.R.drawable.icon_ticket),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 2.dp)
                )
            }
            // The summary is measured after the badges and icons, gets the width left in the row,
            // and is cut to one ellipsized line.
            Text(
                text = model.summary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = captionComicMStyle
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SerializationGridItemPreview() {
    AppTheme {
        SerializationGridItemPreviews.content()
    }
}

/**
 * Width-to-height ratio for aspectRatio, so the thumbnail's height is its width divided by this
 * value.
 */
private const val THUMBNAIL_ASPECT_RATIO = 1.5922331f
