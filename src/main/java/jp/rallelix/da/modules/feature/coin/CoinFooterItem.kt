/*
 * Shows a full-width, centered footer for the coin screen: a short description text with two
 * buttons stacked below it. It holds no state. Each button passes its tap to the lambda the caller
 * supplied, so the caller decides what the settlement and commercial actions do.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppColors
import app.theme.AppTheme

import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.buttonStyleSlim
import jp.rallelix.da.modules.core.resources.R

@Composable
fun CoinFooterItem(
    onClickSettlement: () -> Unit,
    onClickCommercial: () -> Unit
) {
    // Padding comes before fillMaxWidth, so children are centered in the width left after a 16dp
    // inset on each side.
    Column (
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.coin_footer_description),
            fontSize = 12.sp,
            color = AppColors.swatch4,
        )
        // Both buttons share the same slim style, secondary colors and 8dp top gap, and differ
        // only in their label and callback.
        PalcyButton(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(id = R.string.coin_settlement),
            onClick = onClickSettlement,
            style = buttonStyleSlim,
            colors = AppColors.buttonColorSecondary(),
        )
        PalcyButton(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(id = R.string.coin_commercial),
            onClick = onClickCommercial,
            style = buttonStyleSlim,
            colors = AppColors.buttonColorSecondary(),
        )
    }
}

@Preview
@Composable
private fun CoinFooterItemPreview() {
    AppTheme.wrapContent {
        CoinFooterItem(
            onClickSettlement = { },
            onClickCommercial = { },
        )

    }
}
