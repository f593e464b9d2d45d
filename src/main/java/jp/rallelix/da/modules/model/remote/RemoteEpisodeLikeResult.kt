/*
 * Pairs the user stats with one episode as a single immutable value.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteEpisode

data class RemoteEpisodeLikeResult constructor(
  val stats: RemoteUserStats,
  val episode: RemoteEpisode,
)
