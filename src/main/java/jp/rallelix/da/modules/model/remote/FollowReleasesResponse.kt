/*
 * Wraps a list of RemoteReleaseEpisode entries, which is empty when the constructor argument is
 * omitted.
 */
package jp.rallelix.da.modules.model.remote

data class FollowReleasesResponse(
    val releaseEpisodes: List<RemoteReleaseEpisode> = listOf()
)
