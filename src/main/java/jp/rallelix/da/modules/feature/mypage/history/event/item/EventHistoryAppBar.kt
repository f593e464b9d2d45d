/*
 * Builds the event history screen's top bar: an AppBar titled from a string resource, with a
 * back-arrow button that forwards clicks to the caller.
 */
package jp.rallelix.da.modules.feature.mypage.history.event.item

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.resources.R

@Composable
internal fun EventHistoryAppBar(lazyListState: LazyListState, onClickBackArrow: () -> Unit) {
    // The caller's LazyListState goes to AppBar, so the bar shares one scroll state with the list.
    AppBar(
        lazyListState, title = stringResource(id = R.string.event_history_title), content = {
            AppBarArrowBackIconButton(onClick = onClickBackArrow)
        },
    )
}
