/*
 * Immutable volume entry with id, title, image, purchase links and an integer sequence.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteVolume(
  val id: String,
  val title: String,
  val image: RemoteImage,
  val purchaseLinks: List<RemoteLink>,
  val sequence: Int
)
