/*
 * Immutable value holding a user's nickname, name flag, hash and creation timestamp.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteUserProfile(
  val nickname: String,
  val hasName: Boolean,
  val userHash: String,
  val createdTimestamp: Long
)
