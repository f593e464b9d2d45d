/*
 * Renders a full-width row that shows one centered line of muted text, taken from the shared
 * string resources, in the app's swatch3 color at 14sp; a preview function draws the row on its
 * own.
 */
package jp.rallelix.da.modules.feature.mypage.history.event.item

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
import app.theme.AppColors
import jp.rallelix.da.modules.core.resources.R

@Composable
fun EventHistoryEmptyItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // The top padding adds to the Box's 8dp vertical padding, so the text starts 24dp below
        // the row's top edge, and align centers it inside the Box.
        Text(
            text = stringResource(R.string.event_history_empty),
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.Center),
            color = AppColors.swatch3,
            fontSize = 14.sp
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun EventHistoryEmptyItemPreview() {
    EventHistoryEmptyItem()
}
