/*
 * Renders one episode as a row in a Groupie list by hosting Compose content inside the layout's
 * ComposeView. createViewHolder builds the holder, and the holder calls setContent once. After
 * that, bind only writes the item's episode, ticket summary and listener into the holder's Compose
 * state, so a reused holder recomposes with the new values instead of rebuilding its content. The
 * item id is a hash of a fixed prefix plus the episode id, so the same episode always gets the
 * same id.
 */
package jp.rallelix.da.modules.feature.comic.item

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import app.extensions.stringHashCode
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.Episode

/**
 * As a data class, equals compares the episode, the ticket summary and the listener, so a change
 * in any of them makes two items unequal.
 */
data class ComicDetailEpisodesItem(
    private val episode: Episode,
    private val comicTicketSummary: ComicTicketSummary?,
    private val listener: EpisodeListener,
) : Item<ComicDetailEpisodesItem.ViewHolder>(
    ("comic_detail_episodes_" + episode.id).stringHashCode(),
) {

    /**
     * Each assignment goes to a mutableStateOf-backed property, so the composition created in init
     * reads the new values and recomposes for the item now in this position.
     */
    override fun bind(viewHolder: ViewHolder, position: Int): Unit = with(viewHolder) {
        this.episode = this@ComicDetailEpisodesItem.episode
        this.comicTicketSummary = this@ComicDetailEpisodesItem.comicTicketSummary
        this.listener = this@ComicDetailEpisodesItem.listener
    }

    override fun getLayout(): Int = R.layout.item_comic_detail_episodes

    /**
     * The layout's root must be a ComposeView or this cast throws; the initial values let the
     * first composition draw real data before bind runs.
     */
    override fun createViewHolder(itemView: View): ViewHolder = ViewHolder(
        composeView = itemView as ComposeView,
        initialEpisode = episode,
        initialComicTicketSummary = comicTicketSummary,
        initialListener = listener,
    )

    /**
     * True exactly when the episode carries a non-null volume.
     */
    fun hasVolume(): Boolean = episode.volume != null

    class ViewHolder(
        composeView: ComposeView,
        initialEpisode: Episode,
        initialComicTicketSummary: ComicTicketSummary?,
        initialListener: EpisodeListener,
    ) : GroupieViewHolder(composeView) {
        // Held as Compose state so that rebinding recomposes the content.
        var episode: Episode by mutableStateOf(initialEpisode)
        var comicTicketSummary: ComicTicketSummary? by mutableStateOf(initialComicTicketSummary)
        var listener: EpisodeListener by mutableStateOf(initialListener)

        init {
            // setContent runs once per holder, here in init; later data arrives only through the
            // state properties.
            composeView.setContent {
                AppTheme.wrapContent {
                    // isComicTicket only checks whether a summary exists; expireAt and readStatus
                    // are null when the episode has no userEpisode. The click lambda is remembered
                    // per holder and reads listener and episode when tapped, so taps after a
                    // rebind use the current values.
                    EpisodeItem(
                        thumbnailImageUrl = episode.imageUrl,
                        title = episode.title,
                        purchaseType = episode.purchaseType,
                        isComicTicket = comicTicketSummary != null,
                        expireAt = episode.userEpisode?.expireTimestamp,
                        episodeLabel = episode.label,
                        readStatus = episode.userEpisode?.readStatus,
                        showUpIcon = episode.isUp,
                        showLabel = episode.isLimited,
                        onClick = remember(this@ViewHolder) { { listener.tapEpisode(episode) } },
                    )
                }
            }
        }
    }

    interface EpisodeListener {
        fun tapEpisode(episode: Episode)
    }
}
