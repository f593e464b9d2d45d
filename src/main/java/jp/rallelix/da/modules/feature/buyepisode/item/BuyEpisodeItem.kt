/*
 * Draws one row of an episode purchase list: a bold title over a divider, then a line with a
 * thumbnail, a subtitle and a price label, then a closing divider. BuyEpisodeItem reads every
 * field it shows from BuyEpisodeItemModel and passes the type, coin amount and ticket to the
 * private Label. Label picks which label composable to draw from those three values. The two
 * previews render the same row with sample models from BuyEpisodeListPreviewProvider.
 */
package jp.rallelix.da.modules.feature.buyepisode.item

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import theme.ColorTheme
import theme.ComposablePreviewHost
import resources.Drawables
import jp.rallelix.da.modules.core.compose.BonusTicketLabel
import jp.rallelix.da.modules.core.compose.CoinLabel
import jp.rallelix.da.modules.core.compose.ComicTicketFreeLabel
import jp.rallelix.da.modules.core.compose.FreeLabel
import jp.rallelix.da.modules.model.palcy.BuyItemType
import jp.rallelix.da.modules.model.palcy.ComicTicket

@Composable
fun BuyEpisodeItem(model: BuyEpisodeItemModel) {
    // The Column fills the full width, so both dividers run edge to edge.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            text = model.title,
            color = ColorTheme.textColor(),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            lineHeight = 24.sp
        )
        Divider(
            color = ColorTheme.dividerColor()
        )
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The same painter serves as both placeholder and error image, so a failed load looks
            // the same as one still loading.
            val placeholder = painterResource(id = Drawables.placeholder)
            // The fixed 96x60 dp size keeps every row's subtitle starting at the same x position.
            val modifier = Modifier.size(96.dp, 60.dp)
            AsyncImage(
                model = model.imageUrl, contentDescription = null,
                modifier = modifier,
                placeholder = placeholder, error = placeholder
            )
            // weight(1f) gives the subtitle all width left over after the image and label; the two
            // chained paddings add up to 8 dp start, 20 dp end and 4 dp top and bottom.
            Text(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 4.dp)
                    .padding(start = 8.dp, end = 20.dp)
                    .weight(1f),
                text = model.subtitle,
                color = ColorTheme.textColor(),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
            // The row aligns children to the top, but this label is centred vertically on its own.
            Label(
                model.buyItemType,
                model.coinAmount,
                model.comicTicket,
                modifier = Modifier.align(
                    Alignment.CenterVertically
                )
            )
        }
        Divider(
            color = ColorTheme.dividerColor()
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun BuyEpisodeItemPreview1() {
    ComposablePreviewHost {
        BuyEpisodeItem(BuyEpisodeListPreviewProvider.itemTitle)
    }
}

@Composable
@Preview(showBackground = true)
private fun BuyEpisodeItemPreview2() {
    ComposablePreviewHost {
        BuyEpisodeItem(BuyEpisodeListPreviewProvider.itemText)
    }
}

@SuppressLint("ResourceType")
@Composable
private fun Label(type: BuyItemType, coin: Int, ticket: ComicTicket?, modifier: Modifier = Modifier) = when (type) {
    BuyItemType.COIN -> CoinLabel(modifier, coin)
    BuyItemType.FREE -> FreeLabel(modifier)
    // A non-null ticket draws ComicTicketFreeLabel, and a null ticket falls back to
    // BonusTicketLabel.
    BuyItemType.TICKET ->
        ticket?.let {
            ComicTicketFreeLabel(modifier)
        } ?: BonusTicketLabel(modifier)
    // UNKNOWN draws no label, so the subtitle takes the freed width.
    BuyItemType.UNKNOWN -> {
    }
}
