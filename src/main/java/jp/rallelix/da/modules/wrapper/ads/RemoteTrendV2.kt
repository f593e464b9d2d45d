/*
 * Groups a trend's title and message with its ordered list of comic entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTrendV2(
  val title: String,
  val message: String,
  val trendComics: List<RemoteTrendComicV2>
)
