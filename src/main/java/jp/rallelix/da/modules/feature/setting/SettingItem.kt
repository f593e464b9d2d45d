/*
 * Draws one tappable row of the settings list. A bold single-line label fills the width and a
 * small right-arrow icon sits at the end. The row uses the same swatch5 background and 16 dp
 * horizontal inset as SettingDivider, so the two line up when stacked. A preview renders a sample
 * row inside AppTheme.
 */
package jp.rallelix.da.modules.feature.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun SettingItem(text: String, onClick: () -> Unit) {
    // Clickable comes first in the chain, so taps register across the whole 44 dp row, padding
    // included. The background also covers that full area.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .height(44.dp)
            .background(AppColors.swatch5)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weight takes all width left after the icon, so a long label is cut to one line with
        // an ellipsis instead of pushing the arrow off the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = AppColors.swatch3,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // A null content description leaves the arrow silent for screen readers, and the label
        // carries the row's meaning.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .size(14.dp),
            tint = AppColors.swatch11
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SettingItemPreview() {
    AppTheme {
        SettingItem(
            text = "SettingText",
            onClick = {}
        )
    }
}
