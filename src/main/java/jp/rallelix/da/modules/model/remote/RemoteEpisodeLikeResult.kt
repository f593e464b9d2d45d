package jp.rallelix.da.modules.model.remote

/**
 * Both fields are non-null: a like result always carries user stats and the episode.
 */
data class RemoteEpisodeLikeResult constructor(
  val stats: RemoteUserStats,
  val episode: RemoteEpisode,
)
