/*
 * Renders the event history as a full-width lazy column that uses the caller's scroll state,
 * showing one row per stamp rally sheet title, or a single empty-state item when there are no
 * sheets; tapping a row reports that sheet's id.
 */
package jp.rallelix.da.modules.feature.mypage.history.event.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import jp.rallelix.da.modules.model.palcy.ShrinkStamprallySheet
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun EventHistoryList(lazyListState: LazyListState, stamprallySheets: ImmutableList<ShrinkStamprallySheet>, onStamprallyClicked: (String) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        state = lazyListState,
    ) {
        // An empty list still yields exactly one item, the empty placeholder, never zero rows.
        if (stamprallySheets.isEmpty()) {
            item { EventHistoryEmptyItem() }
        } else {
            itemsIndexed(stamprallySheets) { index, stamprallySheet ->
                Column(Modifier.fillMaxWidth()) {
                    // Only the sheet id is passed upward; the title is just displayed.
                    EventHistoryItem(stamprallySheet.title) { onStamprallyClicked(stamprallySheet.id) }
                    // No divider after the last sheet
                    if (index < stamprallySheets.lastIndex) {
                        // With three sheets, lastIndex is 2, so dividers follow indices 0 and 1
                        // only, each inset 14.dp from the start.
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 14.dp),
                            color = AppColors.swatch8,
                        )
                    }
                }
            }
        }
    }
}
