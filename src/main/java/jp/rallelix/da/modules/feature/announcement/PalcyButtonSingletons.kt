/*
 * Keeps a Text lambda for a RowScope content slot and an error line item lambda, both taking their
 * text from string resources. The error item's onClickButton is empty, so its button does nothing.
 */
package jp.rallelix.da.modules.feature.announcement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.resources.R

internal object PalcyButtonSingletons {
    val buttonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.button_label))
    }

    val errorLineItemLambda: @Composable () -> Unit = @Composable {
        AnnouncementErrorLineItem(
            stringResource(R.string.error_message),
            onClickButton = {}
        )
    }
}
