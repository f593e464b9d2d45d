package jp.rallelix.da.modules.wrapper.ads

/**
 * An empty list is representable, and no paging id accompanies it.
 */
data class EpisodeCommentsResponse(
    val comments: List<RemoteEpisodeComment>
)
