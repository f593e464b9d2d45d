/*
 * Pairs a banner image URL with an ordered list of trend comic entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTrendComicsV2(
  val bannerImageUrl: String,
  val comics: List<RemoteTrendComicV2>
)
