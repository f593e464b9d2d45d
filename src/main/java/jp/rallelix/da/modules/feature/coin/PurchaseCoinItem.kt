/*
 * Draws one purchase option for coins as a horizontal row: a left column of text and icons built
 * from a PurchaseCoinItemModel, and a fixed-size price button on the right. Each optional piece
 * (catchphrase, remaining count, ticket bonus, extra-coin badge) appears only when its model value
 * passes a check, so one composable covers plain and promoted offers. The caller decides whether
 * the button is enabled and what a click does. A preview at the end renders the row with every
 * optional piece filled in.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extensions.formatCount
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.buttonStyleSlim
import jp.rallelix.da.modules.core.resources.R

/**
 * The enabled flag reaches only the price button, so the rest of the row looks the same either
 * way; onClickButton is passed straight through as the button's click handler.
 */
@Composable
fun PurchaseCoinItem(
    model: PurchaseCoinItemModel,
    enabled: Boolean,
    onClickButton: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives this column whatever width the 88dp button leaves, so long text wraps
        // here instead of pushing the button off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // catchphrase
            if (!model.catchphrase.isNullOrBlank()) {
                Text(
                    modifier = Modifier.padding(bottom = 4.dp),
                    text = model.catchphrase,
                    color = AppColors.swatch2,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp,
                )
            }

            // remain count
            if ((model.remainCount ?: 0) > 0) {
                // A null remainCount is treated as 0, so null, zero or negative hides this line;
                // the same fallback is repeated in the argument because the nullable field is read
                // again there.
                Text(
                    modifier = Modifier.padding(bottom = 4.dp),
                    text = stringResource(R.string.purchase_coin_remain_count, model.remainCount ?: 0),
                    color = AppColors.swatch4,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp,
                )
            }

            // Coin amount, optional ticket bonus and optional badge share one line, vertically
            // centred against icons of 24dp and 20dp.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // coin icon
                Image(
                    painterResource(R.drawable.ic_coin),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                // coin label
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = model.coin.formatCount(),
                    color = AppColors.swatch3,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )

                // When ticket is 0 or less, the plus sign, ticket icon and ticket label are all
                // left out together, so the line shows only the coin amount.
                if (model.ticket > 0) {
                    // plus sign
                    Text(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        text = "+",
                        color = AppColors.swatch3,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // ticket icon
                    Image(
                        painterResource(R.drawable.ic_ticket),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                    // ticket label
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = model.ticket.formatCount(),
                        color = AppColors.swatch3,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                // additional info
                if (model.additionalCoin != null && model.additionalCoin > 0) {
                    // Modifier order matters here: the first padding leaves a gap from the
                    // previous item, clip and background then paint the rounded pill, and the
                    // inner padding comes after background so the coloured area extends 8dp and
                    // 2dp around the text. Swapping background and the inner padding would shrink
                    // the pill to the bare text.
                    Text(
                        modifier =
                            Modifier
                                .padding(start = 4.dp)
                                .clip(MaterialTheme.shapes.small)
                                .background(AppColors.swatch2)
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                        text = stringResource(R.string.purchase_coin_additional_coin, model.additionalCoin),
                        color = AppColors.swatch5,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp,
                    )
                }
            }
        }

        // price button
        PalcyButton(
            modifier = Modifier.size(88.dp, 40.dp),
            text = model.price,
            colors = AppColors.buttonColorPrimary(),
            onClick = onClickButton,
            style = buttonStyleSlim,
            enabled = enabled,
        )
    }
}

/**
 * Preview only, so it is never called from app code.
 */
@Preview
@Composable
private fun PurchaseCoinItemPreview() {
    AppTheme {
        // Each optional value is set to pass its check (a non-blank catchphrase, remainCount 5000,
        // ticket 3300, additionalCoin 3333), so every branch of PurchaseCoinItem shows at once.
        PurchaseCoinItem(
            model =
                PurchaseCoinItemModel(
                    id = "51",
                    coin = 51000,
                    ticket = 3300,
                    price = "¥50,000",
                    catchphrase = "big catchphrase!",
                    remainCount = 5000,
                    additionalCoin = 3333,
                ),
            enabled = true,
            onClickButton = {},
        )
    }
}
