/*
 * Renders the giftbox empty state: a bold centered title, a description and a primary button,
 * stacked vertically and centered. It holds no state of its own. All text comes from string
 * resources and all colors from the theme, and a button click is simply passed back to the caller
 * through onClickEmpty.
 */
package jp.rallelix.da.modules.feature.giftbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.buttonStyleNormal
import jp.rallelix.da.modules.core.resources.R

import app.theme.AppColors
import app.theme.AppTheme

/**
 * The modifier is applied only to the outer Column, so the caller decides its size and placement
 * while the children keep their fixed styling.
 */
@Composable
internal fun GiftboxEmptyItem(
    onClickEmpty: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.giftbox_empty_title),
            color = AppColors.swatch3,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Fixed gaps of 16.dp and 24.dp are the only space between the three children, because
        // Arrangement.Center centers the whole group without spreading it out.
        Spacer(Modifier.size(16.dp))
        Text(
            text = stringResource(R.string.giftbox_empty_description),
            color = AppColors.swatch3,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
        Spacer(Modifier.size(24.dp))
        PalcyButton(
            onClick = onClickEmpty,
            colors = AppColors.buttonColorPrimary(),
            style = buttonStyleNormal,
        ) { Text(text = stringResource(R.string.giftbox_empty_button)) }
    }
}

@Preview(showBackground = true)
@Composable
private fun GiftboxEmptyItemPreview() {
    // AppTheme wraps the preview so the theme colors and button styles resolve, and the click is a
    // no-op.
    AppTheme { GiftboxEmptyItem(onClickEmpty = {}) }
}
