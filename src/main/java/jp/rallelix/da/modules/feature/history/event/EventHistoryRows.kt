package jp.rallelix.da.modules.feature.history.event

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import app.extensions.stringHashCode
import app.loading.LoadingFillItem
import app.theme.AppTheme
import app.ui.error.ErrorItem
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.ComposeBinding
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.navigation.StamprallyNavigation
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.mypage.history.event.item.EventHistoryEmptyItem
import jp.rallelix.da.modules.feature.mypage.history.event.item.EventHistoryItem
import jp.rallelix.da.modules.model.palcy.ShrinkStamprallySheet

/**
 * EventHistoryActivity's rows for a load of EventHistoryViewModel: a row a sheet (its tap gives
 * [onTap] the sheet's route), the empty message, an error row whose retry calls [onRetry], or a
 * spinner while loading.
 */
fun eventHistoryRows(
    state: DataState<List<ShrinkStamprallySheet>>,
    onTap: (StamprallyNavigation) -> Unit,
    onRetry: () -> Unit
): List<Group> = when (state) {
    is DataState.Loading -> listOf(LoadingFillItem())
    is DataState.Error -> listOf(ErrorItem(state.error.getHttpErrorMessageWithCode(), onRetry))
    is DataState.Success -> if (state.model.isEmpty()) {
        listOf(ComposeRow("event_history_empty") { EventHistoryEmptyItem() })
    } else {
        state.model.map { sheet -> ComposeRow(sheet.id) { EventHistoryItem(sheet.title) { onTap(StamprallyNavigation(sheet.id)) } } }
    }
}

/** Opens the stamp rally through the app's own link handling, as the viewer opens its links. */
fun StamprallyNavigation.open(activity: Activity) = activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

/** A row drawn by Compose, the key giving its id. */
private class ComposeRow(key: String, private val content: @Composable () -> Unit) : Item<GroupieViewHolder>(key.stringHashCode()) {
    override fun getLayout(): Int = R.layout.compose

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ComposeBinding.bind(viewHolder.itemView).compose.setContent { AppTheme { content() } }
    }
}
