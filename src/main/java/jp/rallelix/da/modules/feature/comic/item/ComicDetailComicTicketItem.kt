/*
 * Hosts the comic-ticket section of a comic detail list as a Groupie item whose content is a
 * Compose composable. On bind it builds that UI from model.detail and keeps the system
 * notification permission in Compose state, refreshed on every resume. Notification-icon taps are
 * routed by that state: when allowed the listener saves the setting, otherwise it asks the
 * listener for permission. equals and hashCode are written by hand over model and listener.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.extensions.stringHashCode
import app.theme.AppTheme
import comic.databinding.ComicComposeBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.notification.NotificationSettingsChecker
import jp.rallelix.da.modules.feature.comic.ComicDetailUiModel
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.feature.comic.item.compose.ComicDetailComicTicketItem
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary

class ComicDetailComicTicketItem(
    private val model: ComicDetailUiModel,
    val listener: Listener,
) : Item<GroupieViewHolder>("comic_detail_comic_ticket".stringHashCode()) {
    interface Listener {
        fun requestNotificationPermission()

        fun onNotificationIconClicked(
            comic: Comic,
            comicTicketSummary: ComicTicketSummary?,
            shouldEnable: Boolean
        )

        fun onClickHelp(comicTicketSummary: ComicTicketSummary)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ComicComposeBinding.bind(viewHolder.itemView).composeView.setContent {
            AppTheme.wrapContent {
                // rememberUpdatedState lets the onResume lambda read the latest context even if
                // LocalContext changes between recompositions.
                val context by rememberUpdatedState(LocalContext.current)
                // Starts false, so until the first onResume runs a tap goes to
                // requestNotificationPermission; it survives recomposition but restarts when a
                // rebind sets new content.
                var isNotificationSystemEnabled by remember { mutableStateOf(false) }
                // Rechecking on each resume catches changes made in system settings; for example
                // after the user grants permission and returns, the flag becomes true.
                LifecycleEffect(
                    onResume = {
                        isNotificationSystemEnabled = NotificationSettingsChecker.isNotificationAllowed(context)
                    },
                )
                // Resolves to the explicitly imported composable, not this class, because explicit
                // imports win over same-package names.
                ComicDetailComicTicketItem(
                    totalPageCount = model.detail.comic.episodeCount,
                    readPageCount = model.detail.comic.ticketEpisodeCount,
                    summary = model.detail.comicTicketSummary,
                    freeDay = model.detail.isComicTicketNotificationEnabled,
                    loggedIn = isNotificationSystemEnabled,
                    onClickHelp = {
                        model.detail.comicTicketSummary?.let {
                            listener.onClickHelp(it)
                        }
                    },
                    onNotificationIconClicked = {
                        if (isNotificationSystemEnabled) {
                            // 通知設定保存
                            listener.onNotificationIconClicked(
                                comic = model.detail.comic,
                                comicTicketSummary = model.detail.comicTicketSummary,
                                shouldEnable = it,
                            )
                        } else {
                            // 通知許可を求める
                            listener.requestNotificationPermission()
                        }
                    },
                )
            }
        }
    }

    override fun getLayout() = R.layout.comic_compose

    /**
     * Two items are equal only when both model and listener are equal, which matches the fields
     * hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicDetailComicTicketItem) return false

        if (model != other.model) return false
        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        // Multiplying by 31 before adding mixes both hashes, so swapping values between fields
        // usually changes the result.
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun toString(): String = "ComicDetailComicTicketItem(model=$model, listener=$listener)"
}
