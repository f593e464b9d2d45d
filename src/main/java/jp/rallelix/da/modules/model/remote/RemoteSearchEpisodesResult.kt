package jp.rallelix.da.modules.model.remote

/**
 * No matches means an empty list, since the list is non-null.
 */
data class RemoteSearchEpisodesResult(
    val episodes: List<RemoteEpisode>
)
