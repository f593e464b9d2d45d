/*
 * Draws the end-of-viewer panels: a banner saying the reader is at the latest episode, and a card
 * for the next episode. The card reads everything it shows from a NextEpisodeModel: thumbnail,
 * title and a purchase badge in one row, with a full-width button below. The button hands its
 * click straight to the caller's callback. PurchaseIcon picks the badge from the episode's buy
 * type, coin count and comic ticket.
 */
package jp.rallelix.da.modules.feature.viewer

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import theme.ColorTheme
import res.StringIds
import res.DrawableIds
import jp.rallelix.da.modules.core.compose.BonusTicketLabel
import jp.rallelix.da.modules.core.compose.CoinLabel
import jp.rallelix.da.modules.core.compose.ComicTicketFreeLabel
import jp.rallelix.da.modules.core.compose.FreeLabel
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.viewerLastPageLatestEpisodeText
import jp.rallelix.da.modules.core.compose.theme.viewerLastPageNextEpisodeTitle
import jp.rallelix.da.modules.model.palcy.BuyItemType
import jp.rallelix.da.modules.model.palcy.ComicTicket

/**
 * Shows at most one badge. A null buy type, or any type other than the three handled, draws
 * nothing.
 */
@SuppressLint("ResourceType")
@Composable
private fun PurchaseIcon(
    buyItemType: BuyItemType?,
    coinCount: Int?,
    comicTicket: ComicTicket?,
    modifier: Modifier = Modifier,
) {
    when (buyItemType) {
        BuyItemType.FREE -> FreeLabel(modifier)
        BuyItemType.TICKET -> {
            // A ticket episode with no ComicTicket gets the bonus-ticket badge; any non-null
            // ticket gets the free-ticket badge.
            if (comicTicket == null) {
                BonusTicketLabel(modifier)
            } else {
                ComicTicketFreeLabel(modifier)
            }
        }
        // A null coin count draws no coin badge, so a COIN episode with an unknown price shows no
        // badge at all.
        BuyItemType.COIN -> if (coinCount != null) CoinLabel(modifier, coinCount = coinCount)
        else -> {}
    }
}

@Composable
fun ViewerLastPageLatestEpisodeText(modifier: Modifier = Modifier) {
    // The colored box takes its size from the caller's modifier, because this code sets no size.
    Box(
        modifier = modifier.background(ColorTheme.viewerLastPageBackground()),
        contentAlignment = Alignment.o()
    ) {
        Text(
            stringResource(StringIds.viewerLastPageLatestEpisode),
            modifier = Modifier.align(Alignment.e()),
            style = viewerLastPageLatestEpisodeText
        )
    }
}

@Composable
fun ViewerLastPageNextEpisode(
    nextEpisodeModel: NextEpisodeModel,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Order matters: the outer padding comes before clip and background, so the 16dp side margin
    // stays outside the rounded, colored card. The second 8dp padding then insets the content
    // inside it.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(MaterialTheme.shapes.e())
            .background(ColorTheme.viewerLastPageBackground())
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.k(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.l(),
        ) {
            // The same drawable is used as placeholder and error image, so a missing or failed URL
            // looks the same as one still loading, in a fixed 80x50dp slot.
            AsyncImage(
                model = nextEpisodeModel.thumbnailUrl(),
                contentDescription = null,
                modifier = Modifier.size(width = 80.dp, height = 50.dp),
                placeholder = painterResource(id = DrawableIds.episodeThumbnailPlaceholder),
                error = painterResource(id = DrawableIds.episodeThumbnailPlaceholder)
            )
            // A null title becomes an empty string. weight(1f) gives the title only the width left
            // after the thumbnail and badge, so a long title wraps or cuts off rather than pushing
            // the badge out.
            Text(
                nextEpisodeModel.title().orEmpty(),
                modifier = Modifier
                    .padding(start = 12.dp, end = 16.dp)
                    .weight(1f),
                style = viewerLastPageNextEpisodeTitle,
                overflow = TextOverflow.b.b(),
                maxLines = 2
            )
            PurchaseIcon(
                buyItemType = nextEpisodeModel.buyItemType(),
                coinCount = nextEpisodeModel.coinCount(),
                comicTicket = nextEpisodeModel.comicTicket(),
                modifier = Modifier.align(Alignment.i())
            )
        }
        // The click passes no episode data; the caller must already know which episode comes next.
        PalcyButton(
            text = stringResource(StringIds.viewerLastPageNextEpisodeButton),
            onClick = onButtonClick,
            buttonColor = ColorTheme.lastPageButtonColor(),
            modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
        )
    }
}
