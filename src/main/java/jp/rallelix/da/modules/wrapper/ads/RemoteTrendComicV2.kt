/*
 * Holds one trend entry: a minimal comic with its trend count and rank.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTrendComicV2(
  val comic: RemoteMinimumComic,
  val trendCount: Int,
  val rank: Int
)
