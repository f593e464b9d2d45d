/*
 * Pairs the mission sheet list with a single RemoteGiftsStats value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMissionSheetDetail(
    val missionSheets: List<RemoteMissionSheet>,
    val giftStats: RemoteGiftsStats
)
