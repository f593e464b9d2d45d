/*
 * Parcelable mission prize built from its remote form.
 */
package jp.rallelix.da.modules.model.palcy.missions

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteMissionPrize
import kotlinx.parcelize.Parcelize

@Parcelize
data class MissionPrize(
    val iconImageUrl: String,
    val prizeType: MissionRewardType,
    val amount: Int,
): Parcelable {
    constructor(remote: RemoteMissionPrize): this(
        remote.iconImageUrl,
        remote.prizeType.uppercase().let { type -> MissionRewardType.values().firstOrNull { it.name == type } ?: MissionRewardType.default },
        remote.amount
    )
}
