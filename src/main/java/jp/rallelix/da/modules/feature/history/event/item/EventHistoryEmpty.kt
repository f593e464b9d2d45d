/*
 * Shows a full-width message, taken from string resources and drawn in the theme text color, for
 * an event history with no entries; a preview renders it for the IDE.
 */
package jp.rallelix.da.modules.feature.history.event.item

import androidx.compose.foundation.layout.Box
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
import jp.rallelix.da.modules.core.compose.theme.ThemeColors
import jp.rallelix.da.modules.core.resources.R

@Composable
fun EventHistoryEmpty() {
    // The Box pads 16 dp sideways and 8 dp vertically, so with the text's own 16 dp top padding
    // the message sits 24 dp below the Box's top edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The child's own align(Center) overrides the Box's TopStart default, so the message is
        // centered across the full width.
        Text(
            text = stringResource(R.string.event_history_empty),
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.Center),
            color = ThemeColors.textColor(),
            fontSize = 14.sp,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun EventHistoryEmptyPreview() {
    // Takes no parameters, so the preview shows the same screen the app does.
    EventHistoryEmpty()
}
