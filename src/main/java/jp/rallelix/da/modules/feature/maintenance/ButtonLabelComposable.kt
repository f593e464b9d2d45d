/*
 * Supplies a bold 12sp label, read from a string resource, as a RowScope composable lambda that
 * can be passed straight into a row-based button's content slot.
 */
package jp.rallelix.da.modules.feature.maintenance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.resources.R

class ButtonLabelComposable {
    /**
     * The lambda is created once with the companion object, so every caller gets the same
     * instance.
     */
    companion object {
        // Label content placed inside a PalcyButton on the maintenance screen
        val instance: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(id = R.string.maintenance_palcy_button_label),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp
            )
        }
    }
}
