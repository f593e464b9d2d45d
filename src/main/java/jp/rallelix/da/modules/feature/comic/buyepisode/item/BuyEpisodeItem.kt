/*
 * Draws one episode-purchase row in Compose: the comic title, a divider, then a row with the
 * thumbnail, the episode title and a payment label, closed by another divider. BuyEpisodeItem
 * reads everything from a BuyEpisodeItemModel and passes the payment fields to the private Label.
 * Label picks one label composable by payment method. Two previews render the item inside the app
 * theme.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode.item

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
import jp.rallelix.da.modules.core.compose.BonusTicketLabel
import jp.rallelix.da.modules.core.compose.CoinLabel
import jp.rallelix.da.modules.core.compose.ComicTicketFreeLabel
import jp.rallelix.da.modules.core.compose.FreeLabel
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun BuyEpisodeItem(model: BuyEpisodeItemModel) {
    Column(Modifier.fillMaxWidth()) {
        Text(
            text = model.comicTitle,
            color = AppColors.swatch3,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp)
        )
        Divider(color = AppColors.swatch8)
        // The row aligns its children to the top, so the label centers itself vertically through
        // its own align modifier.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            // One painter serves as both the loading placeholder and the error image, so a failed
            // load still fills the 96 by 60 slot.
            val placeholder = painterResource(R.drawable.thumbnail_placeholder)
            AsyncImage(
                model = model.thumbnailImageUrl,
                contentDescription = null,
                modifier = Modifier.size(96.dp, 60.dp),
                placeholder = placeholder,
                error = placeholder
            )
            // weight(1f, false) lets the title use the space left after the fixed-size image and
            // the label without stretching to fill it. A short title keeps the label right beside
            // it, and a long one wraps instead of pushing the label out.
            Text(
                text = model.episodeTitle,
                color = AppColors.swatch3,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 22.sp,
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .padding(start = 8.dp, end = 20.dp)
                    .weight(1f, false)
            )
            Label(
                model.purchaseType,
                model.purchaseCoin,
                model.comicTicketSummary,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
        Divider(color = AppColors.swatch8)
    }
}

@Preview(showBackground = true)
@Composable
private fun BuyEpisodeItemPreview1() = AppTheme.wrapContent {
    BuyEpisodeItem(BuyEpisodeItemModelTicketMock)
}

@Preview(showBackground = true)
@Composable
private fun BuyEpisodeItemPreview2() = AppTheme.wrapContent {
    BuyEpisodeItem(BuyEpisodeItemModelTicketAllMock)
}

@SuppressLint("ResourceType")
@Composable
private fun Label(purchaseType: PaymentMethod, coin: Int, summary: ComicTicketSummary?, modifier: Modifier = Modifier) {
    // Only the COIN branch uses the coin count; the other methods ignore it.
    when (purchaseType) {
        PaymentMethod.FREE -> {
            FreeLabel(modifier)
        }
        PaymentMethod.TICKET -> {
            // For tickets, a null summary shows the bonus-ticket label and any non-null summary
            // shows the comic-ticket free label.
            if (summary == null) {
                BonusTicketLabel(modifier)
            } else {
                ComicTicketFreeLabel(modifier)
            }
        }
        PaymentMethod.COIN -> {
            CoinLabel(modifier, coin)
        }
        // UNKNOWN draws nothing, so the row then ends with the episode title.
        PaymentMethod.UNKNOWN -> Unit
    }
}
