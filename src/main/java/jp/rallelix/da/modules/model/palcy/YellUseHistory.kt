/*
 * Holds one record of yell spent on an item, converted from its remote form and Parcelable;
 * UseHistoryDetail groups a list of them.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteYellUseHistory
import kotlinx.parcelize.Parcelize

@Parcelize
data class YellUseHistory(
    val id: String,
    val item: String,
    val yell: Int,
    val usedAt: String,
    val usedTimestamp: Long
) : Parcelable {
    data class UseHistoryDetail(
        val histories: List<YellUseHistory>
    )

    constructor(remote: RemoteYellUseHistory) : this(
        id = remote.id,
        item = remote.item,
        yell = remote.yell.toInt(),
        usedAt = remote.usedAt,
        usedTimestamp = remote.usedTimestamp * 1000
    )
}
