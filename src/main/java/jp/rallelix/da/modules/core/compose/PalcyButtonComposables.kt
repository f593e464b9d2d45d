/*
 * Preview of PalcyButton with a click handler that does nothing and a Text label as its content.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import jp.rallelix.da.modules.core.resources.R

internal object PalcyButtonComposables {
    @Preview
    @Composable
    fun ButtonText() {
        PalcyButton(onClick = { }) {
            // The label comes from the resources module's string table rather than a literal.
            Text(text = stringResource(id = R.string.button_label))
        }
    }
}
