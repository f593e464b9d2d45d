/*
 * Holds one comic's display and sharing data as an immutable Parcelable value, built either field
 * by field or from a RemoteComic. The secondary constructor copies most remote fields unchanged,
 * narrows the two episode counts with toInt, wraps each tag and author, and turns the update time
 * into a Date. tagIdListStr wraps the tag ids in slashes, so an empty tag list gives "//".
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import java.util.Date
import jp.rallelix.da.modules.wrapper.ads.RemoteComic
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads only the primary-constructor properties, so the computed tagIdListStr
 * is rebuilt from tags rather than parcelled.
 */
@Parcelize
data class Comic(
    val id: String,
    val title: String,
    val ruby: String,
    val author: String,
    val authorProfileImageUrl: String?,
    val summary: String,
    val description: String,
    val publishDate: String,
    val publishTimestamp: Long,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    val totalLike: Long,
    val episodeCount: Int,
    val ticketEpisodeCount: Int,
    val isFollowed: Boolean,
    val updateDay: String,
    val tags: List<ComicTag>,
    val shareUrl: String,
    val shareMessage: String,
    val lastUpdated: Date,
    val nextUpdateTimestamp: Long?,
    val authors: List<AuthorShrink>,
    val ogImageUrl: String
) : Parcelable {

    /**
     * The latest-update value is multiplied by 1000 for Date, so 90 becomes 90000 ms, while
     * nextUpdateTimestamp passes through unscaled.
     */
    constructor(remote: RemoteComic): this(
        remote.id,
        remote.title,
        remote.ruby,
        remote.author,
        remote.authorProfileImageUrl,
        remote.summary,
        remote.description,
        remote.publishDate,
        remote.publishTimestamp,
        remote.imageUrl,
        remote.thumbnailImageUrl,
        remote.totalLike,
        remote.episodeCount.toInt(),
        remote.ticketEpisodeCount.toInt(),
        remote.isFollowed,
        remote.updateDay,
        remote.tags.map { ComicTag(it) },
        remote.shareUrl,
        remote.shareMessage,
        // The remote timestamp is in seconds
        Date(1000 * remote.latestUpdatedTimestamp),
        remote.nextUpdateTimestamp,
        remote.authors.map { AuthorShrink(it) },
        remote.ogImageUrl
    )

    // Tag ids joined as "/id1/id2/"
    val tagIdListStr: String
        get() = "/${tags.joinToString("/") { it.id }}/"
}
