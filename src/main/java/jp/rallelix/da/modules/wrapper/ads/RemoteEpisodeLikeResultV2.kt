/*
 * Pairs a non-null RemoteUserStatsV2 with a non-null RemoteEpisode as one like result.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteEpisodeLikeResultV2(val stats: RemoteUserStatsV2, val episode: RemoteEpisode)
