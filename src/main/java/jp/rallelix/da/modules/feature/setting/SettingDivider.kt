/*
 * Draws the thin rule used between rows of the settings list.
 */
package jp.rallelix.da.modules.feature.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun SettingDivider() {
    // The background comes before the padding, so swatch5 fills the first 16 dp while the swatch6
    // line starts after that inset. This lines the rule up with the row text.
    Divider(
        modifier = Modifier
            .background(AppColors.swatch5)
            .padding(start = 16.dp),
        thickness = 1.dp,
        color = AppColors.swatch6
    )
}

@Preview(showBackground = true)
@Composable
private fun SettingDividerPreview() {
    AppTheme {
        SettingDivider()
    }
}
