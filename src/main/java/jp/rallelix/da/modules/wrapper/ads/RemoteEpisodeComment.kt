/*
 * Immutable record of one comment on an episode, with its like count and whether it is liked.
 */
package jp.rallelix.da.modules.wrapper.ads

/**
 * Data class equality compares every field, so a change in totalLike or isLiked makes two copies
 * unequal.
 */
data class RemoteEpisodeComment(
    val id: String,
    val episodeId: String,
    val userId: String,
    val nickname: String,
    val text: String,
    val totalLike: Long,
    val isLiked: Boolean,
    val commentedTimestamp: Long,
)
