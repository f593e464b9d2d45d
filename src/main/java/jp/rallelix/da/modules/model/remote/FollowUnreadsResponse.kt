/*
 * Wraps a list of RemoteUnreadEpisode entries; unlike the sibling follow responses, it has no
 * default.
 */
package jp.rallelix.da.modules.model.remote

data class FollowUnreadsResponse(
    val unreadEpisodes: List<RemoteUnreadEpisode>
)
