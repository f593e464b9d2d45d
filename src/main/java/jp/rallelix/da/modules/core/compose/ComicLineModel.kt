/*
 * An immutable, parcelable list-row model holds a comic's display fields, and Parcelize lets it
 * travel through Bundles or saved state. The secondary constructor fills it from a ComicShrink.
 */
package jp.rallelix.da.modules.core.compose

import android.os.Parcelable

import androidx.compose.runtime.Immutable

import jp.rallelix.da.modules.model.palcy.ComicShrink

import kotlinx.parcelize.Parcelize

@Parcelize
@Immutable
data class ComicLineModel(
    val comicId: String,
    val comicTitle: String,
    val thumbnailImageUrl: String,
    val summary: String,
    val ticketEpisodeCount: Int,
    val episodeCount: Int,
    val totalLike: Int
) : Parcelable {
    /**
     * Copies fields by position, so ComicShrink.id becomes comicId and title becomes comicTitle.
     */
    constructor(shrinkComic: ComicShrink) : this(
        shrinkComic.id,
        shrinkComic.title,
        shrinkComic.thumbnailImageUrl,
        shrinkComic.summary,
        shrinkComic.ticketEpisodeCount,
        shrinkComic.episodeCount,
        shrinkComic.totalLike
    )
}
