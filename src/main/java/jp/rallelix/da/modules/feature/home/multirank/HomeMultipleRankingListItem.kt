/*
 * Draws one entry of a home ranking list as a clickable, fixed-height row with a thumbnail, a rank
 * badge beside a one-line title, and a summary below. The row's width depends on the window width
 * class. Compact windows stretch it to full width, and other classes fix it at
 * RANKING_LIST_ITEM_WIDTH dp. getIconResId turns the model's rank into an optional badge drawable,
 * and a preview renders a sample item inside AppTheme.
 */
package jp.rallelix.da.modules.feature.home.multirank

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.theme.CaptionComicMStyle as captionComicMStyle
import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle as titleComicMStyle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.R as HomeR
import app.theme.AppTheme

/**
 * Item width in dp for every width class except Compact; it is a plain Int and is converted with
 * .dp where it is applied.
 */
const val RANKING_LIST_ITEM_WIDTH = 312

@Composable
fun HomeMultipleRankingListItem(
    model: HomeMultipleRankingListItemModel,
    widthSizeClass: WindowWidthSizeClass,
    onClickItem: () -> Unit,
) {
    // The row is fixed at 70 dp tall. Because clickable comes before padding in the chain, the
    // padded edges are also part of the click target.
    Row(
        modifier = Modifier
            .then(if (widthSizeClass == WindowWidthSizeClass.Compact) {
                Modifier.fillMaxWidth()
            } else {
                Modifier.width(RANKING_LIST_ITEM_WIDTH.dp)
            })
            .height(70.dp)
            .clickable(onClick = onClickItem)
            .padding(start = 16.dp, end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The same painter serves as the loading and the error image, so a failed load leaves the
        // placeholder showing rather than an empty box.
        val placeholder = painterResource(R.drawable.thumbnailPlaceholder)
        // Padding is applied after size, so the 8 dp end gap sits inside the 112 by 70 box. The
        // visible image is therefore 104 dp wide, and clip rounds only that inner area.
        AsyncImage(
            model = model.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(width = 112.dp, height = 70.dp)
                .padding(end = 8.dp)
                .clip(MaterialTheme.shapes.small)
            ,
            placeholder = placeholder,
            error = placeholder,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(top = 1.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Ranks outside 1 to 6 give null, so no badge is drawn and the title starts at the
                // column's left edge. When a badge is shown, its 4 dp end padding leaves a 14 by
                // 18 dp area for the drawing.
                getIconResId(model.rank)?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp)
                            .padding(end = 4.dp)
                    )
                }
                Text(
                    text = model.title,
                    style = titleComicMStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The summary may wrap to two lines and then ends in an ellipsis, unlike the title,
            // which is capped at one line.
            Text(
                text = model.summary,
                modifier = Modifier
                    .padding(top = 8.dp),
                style = captionComicMStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}


@Composable
@Preview
private fun HomeMultipleRankingListItemPreview() {
    AppTheme {
        // Rank 1 exercises the badge path, and Compact exercises the full-width branch.
        HomeMultipleRankingListItem(
            model = HomeMultipleRankingListItemModel(
                imageUrl = "",
                rank = 1,
                title = "Title",
                summary = "Summary",
            ),
            widthSizeClass = WindowWidthSizeClass.Compact,
            onClickItem = {},
        )
    }
}

// Rank badge icon for ranks 1 through 6; other ranks show no icon.
private fun getIconResId(rank: Int): Int? {
    // Badge ids come from the home module's resources (HomeR), while the thumbnail placeholder
    // comes from the core resources R.
    return when(rank) {
        1 -> HomeR.drawable.rankIcon1
        2 -> HomeR.drawable.rankIcon2
        3 -> HomeR.drawable.rankIcon3
        4 -> HomeR.drawable.rankIcon4
        5 -> HomeR.drawable.rankIcon5
        6 -> HomeR.drawable.rankIcon6
        else -> null
    }
}
