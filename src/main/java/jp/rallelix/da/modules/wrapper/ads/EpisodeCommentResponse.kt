package jp.rallelix.da.modules.wrapper.ads

/**
 * Wraps a single non-null comment, unlike EpisodeCommentsResponse, which carries a list.
 */
data class EpisodeCommentResponse(
    val comment: RemoteEpisodeComment
)
