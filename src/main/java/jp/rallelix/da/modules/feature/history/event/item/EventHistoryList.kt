/*
 * Shows the stamp rally sheets as a scrolling list of titles, with a divider between rows, and
 * passes a tapped row's id to the caller; with no sheets, it shows an empty-state view instead.
 */
package jp.rallelix.da.modules.feature.history.event.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.theme.dividerColor
import jp.rallelix.da.modules.model.palcy.ShrinkStamprallySheet
import kotlinx.collections.immutable.ImmutableList

@Composable
fun EventHistoryList(
    lazyListState: LazyListState,
    stamprallySheets: ImmutableList<ShrinkStamprallySheet>,
    onStamprallyClicked: (id: String) -> Unit
) {
    // With no sheets the LazyColumn is never composed, so the caller's lazyListState stays
    // unattached until items exist.
    if (stamprallySheets.isEmpty()) {
        EventHistoryEmpty()
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState
        ) {
            itemsIndexed(stamprallySheets) { index, item ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The click lambda captures item.id, so the callback receives the sheet's id,
                    // not its index or title.
                    EventHistoryItem(item.title) { onStamprallyClicked(item.id) }
                    // Every row except the last gets a divider below it; with three sheets,
                    // indices 0 and 1 get dividers and index 2 does not.
                    if (index < stamprallySheets.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 14.dp),
                            color = dividerColor
                        )
                    }
                }
            }
        }
    }
}
