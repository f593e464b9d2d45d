/*
 * Groups a bonusTicket number, its key-value information and the list of legacy missions.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.KeyValue

data class MissionsResponse(
    val bonusTicket: Long,
    val bonusTicketInformation: List<KeyValue>,
    val missions: List<RemoteMissionLegacy>
)
