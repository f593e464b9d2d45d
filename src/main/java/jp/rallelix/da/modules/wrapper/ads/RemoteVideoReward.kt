/*
 * Pairs an availability flag with a RemoteImage as one immutable, comparable value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteVideoReward(
  val isAvailable: Boolean,
  val image: RemoteImage
)
