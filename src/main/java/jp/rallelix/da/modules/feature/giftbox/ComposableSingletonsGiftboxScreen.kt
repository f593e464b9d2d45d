/*
 * Holds three composable lambdas as single object-level values, so each is created once and shared
 * instead of rebuilt at every call site. Two forward window insets to the loading and empty-list
 * renderings of the gift box screen. The third draws the gift box button label for use as a row
 * content slot.
 */
package jp.rallelix.da.modules.feature.giftbox

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors

object ComposableSingletonsGiftboxScreen {
    val loadingContent: @Composable ((WindowInsets) -> Unit) = { windowInsets ->
        GiftboxLoadingContent.Content(windowInsets)
    }
    val emptyListContent: @Composable ((WindowInsets) -> Unit) = { windowInsets ->
        GiftboxEmptyListContent.Content(windowInsets)
    }
    /**
     * The RowScope receiver lets this lambda be passed where row-shaped content is expected, such
     * as a button body.
     */
    val buttonRowContent: @Composable ((RowScope.() -> Unit)) = {
        Box(modifier = Modifier.height(56.dp), contentAlignment = Alignment.Center) {
            // The label comes from a string resource, so it follows the device locale.
            Text(
                text = stringResource(R.string.giftbox_button_text),
                color = AppColors.buttonTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
