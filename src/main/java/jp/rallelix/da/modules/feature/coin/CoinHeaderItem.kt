/*
 * Draws the coin summary header from a CoinHeaderItemModel: a coin icon with the total balance, a
 * pill-shaped row with the purchased and bonus amounts, and an optional expiration line. Each
 * count is nullable, and a null value drops only that number's Text while its label stays.
 * Non-null counts go through animateIntAsState, so when a new model arrives with a different
 * value, the shown number moves toward it over 1500 ms instead of jumping. formatCount then turns
 * the current animated Int into display text.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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

import jp.rallelix.da.modules.core.resources.R

@Composable
fun CoinHeaderItem(
    model: CoinHeaderItemModel,
) {
    Column (
        modifier = Modifier
            .background(AppColors.swatch33)
            .padding(vertical = 16.dp)
            .fillMaxWidth()
        ,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_coin),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )

            // The animation state is created inside let, so it exists only while totalCoin is
            // non-null. On the first composition it starts at the target value, so there is no
            // count-up. If the value becomes null and then returns, the state is recreated and
            // shows the new value at once instead of animating from the old one.
            model.totalCoin?.let {
                val totalCoin by animateIntAsState(
                    targetValue = it,
                    animationSpec = tween(durationMillis = 1500),
                    label = "totalCoinAnimation"
                )

                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = totalCoin.formatCount(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.swatch5,
                )
            }
        }


        // Modifier order builds the pill. The top padding is outer spacing, clip followed by
        // background paints the small-shape box, and the inner padding keeps the text away from
        // its edges.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .clip(MaterialTheme.shapes.small)
                .background(AppColors.swatch34)
                .padding(horizontal = 8.dp, vertical = 4.dp)
            ,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.coin_purchased),
                fontSize = 12.sp,
                color = AppColors.swatch5,
            )
            // When purchasedCoin is null, only its number is skipped, and both the purchased label
            // and the bonus label still render. For the preview model, the row reads the purchased
            // label, 150, the bonus label, then 50.
            model.purchasedCoin?.let {

                val purchasedCoin by animateIntAsState(
                    targetValue = it,
                    animationSpec = tween(durationMillis = 1500),
                    label = "totalCoinAnimation"
                )

                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = purchasedCoin.formatCount(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.swatch5,
                )
            }

            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(id = R.string.coin_bonus),
                fontSize = 12.sp,
                color = AppColors.swatch5,
            )
            model.bonusCoin?.let {

                val bonusCoin by animateIntAsState(
                    targetValue = it,
                    animationSpec = tween(durationMillis = 1500),
                    label = "totalCoinAnimation"
                )

                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = bonusCoin.formatCount(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.swatch5,
                )
            }

        }

        // expiredDate is passed as the format argument of the coin_expiration_date string
        // resource, and when it is null the whole line is left out.
        model.expiredDate?.let {
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(id = R.string.coin_expiration_date, it),
                fontSize = 12.sp,
                color = AppColors.swatch5,
            )
        }
    }
}

@Preview
@Composable
private fun CoinHeaderItemPreview() {
    AppTheme.wrapContent {
        CoinHeaderItem(
            model = CoinHeaderItemModel(
                totalCoin = 200,
                purchasedCoin = 150,
                bonusCoin = 50,
                expiredDate = "2024/10/10"
            ),
        )
    }
}
