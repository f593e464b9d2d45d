/*
 * Provides two composable lambdas for the gift box: a button label that goes in a row, and an
 * empty-state item. Both are getters, so each read returns a new lambda.
 */
package jp.rallelix.da.modules.feature.giftbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import jp.rallelix.da.modules.core.compose.theme.buttonTextStyle
import jp.rallelix.da.modules.core.resources.R

internal object GiftboxComposables {
    /**
     * The RowScope receiver lets this fit a button's content slot. The explicit color and fontSize
     * take precedence over the values in buttonTextStyle.
     */
    val buttonText: @Composable (RowScope.() -> Unit)
        get() = {
            Text(
                text = stringResource(id = R.string.giftbox_button_text),
                color = AppColors.swatch5,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = buttonTextStyle,
            )
        }
    /**
     * Passes an empty onClickEmpty, so the button in this item does nothing.
     */
    val emptyItem: @Composable () -> Unit
        get() = {
            GiftboxEmptyItem(onClickEmpty = { })
        }
}
