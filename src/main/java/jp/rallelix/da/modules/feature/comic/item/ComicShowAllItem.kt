/*
 * Draws a full-width, centred, clickable row with a "show all" label that includes a count,
 * followed by a small icon. The caller supplies the count and the click action. A preview renders
 * it with a sample count.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.theme.TitleEpisodeStyle
import jp.rallelix.da.modules.core.resources.R

@Composable
internal fun ShowAllButton(
    count: Int,
    onClick: () -> Unit,
) {
    // The click target is the whole row at full width, so taps on the empty space at either side
    // also call `onClick`.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The count is the format argument of `show_all_count`. The 24dp vertical padding on the
        // text sets the row's height and so the size of the tap area.
        Text(
            text = stringResource(R.string.show_all_count, count),
            modifier = Modifier.padding(vertical = 24.dp),
            style = TitleEpisodeStyle
        )
        // With a null `contentDescription`, accessibility services treat the icon as decorative,
        // and the text label carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_show_all),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = AppColors.swatch11
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ShowAllButtonPreview() {
    AppTheme.wrapContent {
        ShowAllButton(
            count = 10,
            onClick = {},
        )
    }
}
