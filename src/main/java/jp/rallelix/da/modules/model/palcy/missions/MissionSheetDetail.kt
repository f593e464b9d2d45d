/*
 * Maps a RemoteMissionSheetDetail into a MissionSheet list plus its gift-receipt flag.
 */
package jp.rallelix.da.modules.model.palcy.missions

import jp.rallelix.da.modules.wrapper.ads.RemoteMissionSheetDetail

data class MissionSheetDetail(
    private val missionSheets: List<MissionSheet>,
    val canReceiveGift: Boolean
) {
    constructor(remote: RemoteMissionSheetDetail) : this(
        remote.missionSheets.map { MissionSheet(it) },
        remote.giftStats.canReceiveGifts
    )

    /**
     * Computed once at construction, ascending by sortOrder; equal orders keep their input order.
     */
    val sortedList = missionSheets.sortedBy { it.sortOrder }
}
