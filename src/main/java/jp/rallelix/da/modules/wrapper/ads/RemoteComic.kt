/*
 * Holds one comic's details as a single immutable value: its text, image links, counts,
 * timestamps, follow state, tags and authors.
 */
package jp.rallelix.da.modules.wrapper.ads

/**
 * Being a data class, it gets equals, hashCode, toString and copy built from all these fields.
 * Only authorProfileImageUrl and nextUpdateTimestamp may be null, so every other field needs a
 * non-null value when the object is built.
 */
data class RemoteComic(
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
    val episodeCount: Long,
    val ticketEpisodeCount: Long,
    val isFollowed: Boolean,
    val updateDay: String,
    val tags: List<RemoteComicTag>,
    val shareUrl: String,
    val shareMessage: String,
    val latestUpdatedTimestamp: Long,
    val nextUpdateTimestamp: Long?,
    val authors: List<RemoteAuthorShrink>,
    val ogImageUrl: String,
)
