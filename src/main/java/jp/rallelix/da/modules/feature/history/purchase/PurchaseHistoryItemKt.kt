/*
 * Draws one row of a purchase history list and the divider placed between rows. Each row is a
 * clickable Row with three parts: a fixed-size thumbnail loaded asynchronously, a weighted column
 * holding the title, description and purchase time, and a trailing label chosen by the expense
 * type. The two previews build sample ExpenseHistory values from a factory and render them inside
 * the app theme.
 */
package jp.rallelix.da.modules.feature.history.purchase

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.extensions.formatDateTime
import app.theme.AppColors
import app.theme.AppTheme
import coil.compose.AsyncImage
import java.util.Date
import jp.rallelix.da.modules.core.compose.BonusTicketLabel
import jp.rallelix.da.modules.core.compose.CoinLabel
import jp.rallelix.da.modules.core.compose.ComicTicketLabel
import jp.rallelix.da.modules.core.compose.FreeTicketLabel
import jp.rallelix.da.modules.core.compose.LimitedCoinLabel
import jp.rallelix.da.modules.core.compose.VideoRewardLabel
import jp.rallelix.da.modules.core.compose.theme.BodyGeneralStyle as bodyGeneralStyle
import jp.rallelix.da.modules.core.compose.theme.CaptionGeneralStyle as captionGeneralStyle
import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle as titleComicMStyle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.ExpenseHistoryFactory
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory
import kotlin.random.Random

@Preview(showBackground = true)
@Composable
private fun ComicTicketPurchaseHistoryItemsPreview() {
    // Asks the factory for as many items as there are expense type values, so the preview shows
    // one row per possible type count.
    val items = ExpenseHistoryFactory.createExpenseHistoryList(ExpenseHistory.ExpenseType.values().size)
    AppTheme.wrapContent {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            items.forEach {
                PurchaseHistoryItem(it) { }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PurchaseHistoryItemCoinPreview() {
    // Fixes the type to COIN with a random amount from 30 to 98 (the upper bound is exclusive), so
    // the preview shows the only label that displays a number.
    val item = ExpenseHistoryFactory.createExpenseHistory(0, expenseType = ExpenseHistory.ExpenseType.COIN, expenseAmount = Random.nextInt(30, 99))
    AppTheme.wrapContent {
        PurchaseHistoryItem(item) { }
    }
}

@Composable
fun PurchaseHistoryItem(
    item: ExpenseHistory,
    onItemClick: () -> Unit
) {
    // clickable comes before padding, so the padded margin around the content also responds to
    // taps.
    Row(
        modifier = Modifier
            .clickable { onItemClick.invoke() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The same painter is shown while loading and when loading fails
        val placeholder = painterResource(R.drawable.thumbnail_placeholder)
        AsyncImage(
            model = item.thumbnailImageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(112.dp, 72.dp)
                .clip(MaterialTheme.shapes.small),
            placeholder = placeholder,
            error = placeholder
        )

        // weight(1f) gives this column only the width left after the thumbnail and the trailing
        // label, so long titles wrap instead of pushing the label out of the row.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                modifier = Modifier
                    .fillMaxWidth(),
                style = titleComicMStyle
            )
            Text(
                text = item.description,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(),
                style = bodyGeneralStyle
            )
            // The timestamp goes to Date(long), so it is read as milliseconds since the epoch.
            Text(
                text = Date(item.purchasedTimestamp).formatDateTime().toString(),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                style = captionGeneralStyle
            )
        }

        // All labels share this modifier, so every type gets the same 16dp gap. Each label is
        // centred vertically, while the rest of the row stays top-aligned.
        val modifier = Modifier
            .padding(start = 16.dp)
            .align(Alignment.CenterVertically)

        // Only COIN passes a value to its label. The other known types show a fixed label. UNKNOWN
        // draws nothing, so the text column takes the freed width.
        when (item.expenseType) {
            ExpenseHistory.ExpenseType.COIN ->
                CoinLabel(count = item.expenseAmount, modifier = modifier)
            ExpenseHistory.ExpenseType.LIMITED_COIN ->
                LimitedCoinLabel(modifier = modifier)
            ExpenseHistory.ExpenseType.TICKET ->
                FreeTicketLabel(modifier = modifier)
            ExpenseHistory.ExpenseType.COMIC_TICKET ->
                ComicTicketLabel(modifier = modifier)
            ExpenseHistory.ExpenseType.BONUS_TICKET ->
                BonusTicketLabel(modifier = modifier)
            ExpenseHistory.ExpenseType.VIDEO_REWARD ->
                VideoRewardLabel(modifier = modifier)
            ExpenseHistory.ExpenseType.UNKNOWN -> Unit
        }
    }
}

@Composable
fun PurchaseHistoryDivider() {
    // The 136dp start inset equals the row's 16dp horizontal padding plus the 112dp thumbnail plus
    // the column's 8dp start padding, so the line begins under the text rather than the image.
    Divider(
        modifier = Modifier.padding(start = 136.dp),
        color = AppColors.swatch8
    )
}
