/*
 * Holds one comic's listing data as an immutable data class, so equality, hashing and copy() are
 * generated from every constructor property.
 */
package jp.rallelix.da.modules.wrapper.ads

/**
 * Only nextUpdateTimestamp may be null, and tags and authors are lists that may be empty.
 */
data class RemoteComicShrink(
    val id: String,
    val title: String,
    val ruby: String,
    val summary: String,
    val publishDate: String,
    val publishTimestamp: Long,
    val thumbnailImageUrl: String,
    val updateDay: String,
    val totalLike: Long,
    val episodeCount: Long,
    val ticketEpisodeCount: Long,
    val tags: List<RemoteComicTag>,
    val latestUpdatedTimestamp: Long,
    val nextUpdateTimestamp: Long?,
    val authors: List<RemoteAuthorShrink>,
    val imageUrl: String
)
