/*
 * Immutable snapshot combining a RemoteUserProfile with ticket, yell and coin counters.
 */
package jp.rallelix.da.modules.wrapper.ads

import java.util.Date

data class RemoteUserStatsV2(
  val profile: RemoteUserProfile,
  val bonusTicket: Long,
  val bonusTicketInformation: List<KeyValue>,
  val yell: Long,
  val coin: Long,
  val rewardCoin: Long,
  val rewardCoinExpireDate: Date?,
  val winApplicationMessage: String?,
  val hasWinApplication: Boolean,
  val limitedCoin: Int,
  val limitedCoinCoverComic: Int
)
