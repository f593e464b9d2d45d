/*
 * Builds one favorite-comic row model from a FavoriteComicSummary and an unread flag, lifting id,
 * title, thumbnail and latest update time out of its nested comic and passing the ticket and
 * update summaries through as they are.
 */
package jp.rallelix.da.modules.feature.favorite.item

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.ComicUpdateSummary
import jp.rallelix.da.modules.model.palcy.FavoriteComicSummary

/**
 * Marked immutable so Compose can skip recomposing rows whose model is unchanged.
 */
@Immutable
data class FavoriteComicModel(
    val comicId: String,
    val comicTitle: String,
    val thumbnailImageUrl: String,
    val comicTicketSummary: ComicTicketSummary?,
    val updateTimestamp: Long?,
    val isUnread: Boolean,
    val comicUpdateSummary: ComicUpdateSummary,
) {
    /**
     * The unread flag comes from the caller, not from the summary.
     */
    constructor(comic: FavoriteComicSummary, unread: Boolean) : this(
        comicId = comic.comic.id,
        comicTitle = comic.comic.title,
        thumbnailImageUrl = comic.comic.thumbnailImageUrl,
        comicTicketSummary = comic.comicTicketSummary,
        updateTimestamp = comic.comic.latestUpdateTimestamp,
        isUnread = unread,
        comicUpdateSummary = comic.comicUpdateSummary,
    )
}
