/*
 * Draws the end-of-viewer strip: either a fixed latest-episode banner or a card for the next
 * episode with a thumbnail, title, price label and a read button. The public overload picks the
 * branch. The card forwards the model's payment method, coin count and ticket summary to
 * PurchaseIcon, which chooses the label. Both layouts pad only the horizontal and bottom sides of
 * the supplied insets.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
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
import jp.rallelix.da.modules.core.compose.BonusTicketLabel
import jp.rallelix.da.modules.core.compose.CoinLabel
import jp.rallelix.da.modules.core.compose.ComicTicketFreeLabel
import jp.rallelix.da.modules.core.compose.FreeLabel
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.ViewerLastPageLatestEpisodeText as viewerLastPageLatestEpisodeText
import jp.rallelix.da.modules.core.compose.theme.ViewerLastPageNextEpisodeTitle as viewerLastPageNextEpisodeTitle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import app.theme.AppColors

@Composable
fun NextEpisodeInformation(
    model: NextEpisodeModel?,
    isLatest: Boolean,
    safeDrawingInsets: WindowInsets,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // isLatest is checked first, so a non-null model is ignored for the latest episode. When
    // isLatest is false and model is null, nothing is emitted.
    when {
        isLatest -> LatestEpisodeText(safeDrawingInsets, modifier)
        model != null -> NextEpisodeInformation(model, safeDrawingInsets, onButtonClick, modifier)
    }
}

@Composable
private fun LatestEpisodeText(insets: WindowInsets, modifier: Modifier = Modifier) {
    // Keeping only the horizontal and bottom sides means a top inset is never applied to this
    // banner.
    val horizontalInsets = insets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
    // The background comes before the inset padding, so the colour also fills the inset area. The
    // 48dp height applies inside it, making the total height 48dp plus the bottom inset.
    Box(
        modifier
            .background(color = AppColors.swatch29)
            .windowInsetsPadding(horizontalInsets)
            .height(48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(R.string.viewer_last_page_latest_episode),
            modifier = Modifier.align(Alignment.Center),
            style = viewerLastPageLatestEpisodeText
        )
    }
}

@Composable
private fun NextEpisodeInformation(
    model: NextEpisodeModel,
    insets: WindowInsets,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val horizontalInsets = insets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
    // Here the insets and outer padding come before clip and background. That keeps the rounded
    // coloured card away from the edges, unlike the banner. The last padding(8.dp) is spacing
    // inside the card.
    Column(
        modifier = modifier
            .windowInsetsPadding(horizontalInsets)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(MaterialTheme.shapes.medium)
            .background(color = AppColors.swatch29)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The same placeholder drawable is shown while the image loads and when loading fails.
            AsyncImage(
                model = model.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(80.dp, 50.dp),
                placeholder = painterResource(id = R.drawable.thumbnail_placeholder),
                error = painterResource(id = R.drawable.thumbnail_placeholder)
            )
            // A null title shows as empty text. weight(1f) gives the title the width left between
            // the 80dp image and the label, and long titles are cut with an ellipsis after two
            // lines.
            Text(
                text = model.title ?: "",
                modifier = Modifier
                    .padding(start = 12.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .weight(1f),
                style = viewerLastPageNextEpisodeTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            PurchaseIcon(
                model.purchaseType,
                model.purchaseCoin,
                model.comicTicketSummary,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
        // The button spans the card's width and only calls onButtonClick, so the caller handles
        // navigation.
        PalcyButton(
            stringResource(id = R.string.viewer_last_page_read_next_episode),
            onClick = onButtonClick,
            colors = AppColors.buttonColorPrimary(),
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
        )
    }
}

@SuppressLint("ResourceType")
@Composable
private fun PurchaseIcon(
    paymentMethod: PaymentMethod?,
    purchaseCoin: Int?,
    summary: ComicTicketSummary?,
    modifier: Modifier = Modifier
) {
    // A null payment method, or any value not listed, shows no label.
    when (paymentMethod) {
        PaymentMethod.FREE -> FreeLabel(modifier)
        PaymentMethod.TICKET -> {
            // For tickets, a missing summary selects the bonus-ticket label and a present one
            // selects the comic-ticket free label. The summary's contents are not read.
            if (summary == null) {
                BonusTicketLabel(modifier)
            } else {
                ComicTicketFreeLabel(modifier)
            }
        }
        PaymentMethod.COIN -> {
            // A coin payment with a null coin count shows no label, rather than a zero count.
            purchaseCoin?.let {
                CoinLabel(modifier, count = it)
            }
        }
        else -> {}
    }
}
