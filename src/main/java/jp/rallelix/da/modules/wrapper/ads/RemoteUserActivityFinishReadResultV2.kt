/*
 * Bundles user stats, one episode and a list of suggested episodes into a single result.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteUserActivityFinishReadResultV2(
  val stats: RemoteUserStatsV2,
  val episode: RemoteEpisode,
  val suggestedEpisodes: List<RemoteSuggestedEpisode>
)
