/*
 * Draws one row that offers an app reward: an icon and a bold title on the left, and a fixed-size
 * button on the right. The row holds no state. A tap on the button is passed straight to the
 * caller's lambda, so the caller decides what it does. A preview shows the row inside the app
 * theme with a handler that does nothing.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.buttonStyleSlim
import jp.rallelix.da.modules.core.resources.R

/**
 * The click callback is the only input. Texts, icon and colours come from resources and the theme,
 * so every instance looks the same.
 */
@Composable
internal fun PurchaseCoinAppRewardItem(
    onClickButton: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the icon and title all width left over after the button is measured. A
        // long title then wraps inside this space instead of pushing the button out of the row.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_app_reward),
                modifier = Modifier.size(24.dp),
                contentDescription = null,
            )
            Text(
                text = stringResource(id = R.string.purchase_coin_app_reward_title),
                modifier = Modifier.padding(start = 4.dp),
                color = AppColors.swatch3,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
            )
        }
        // The fixed 88 by 40 dp size keeps the button's width the same whatever the length of its
        // label.
        PalcyButton(
            modifier = Modifier.size(width = 88.dp, height = 40.dp),
            text = stringResource(id = R.string.purchase_coin_app_reward_button),
            colors = AppColors.buttonColorPrimary(),
            style = buttonStyleSlim,
            onClick = onClickButton,
        )
    }
}

@Preview
@Composable
private fun PurchaseCoinAppRewardItemPreview() {
    AppTheme.wrapContent {
        // The empty lambda means a tap does nothing in the preview.
        PurchaseCoinAppRewardItem(
            onClickButton = {},
        )
    }
}
