/*
 * Keeps the remaining and maximum ticket counts plus the full-charge time, Parcelable for Android
 * bundles.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.RemoteComicTicketSummary

import kotlinx.parcelize.Parcelize

@Parcelize
data class ComicTicketSummary(
    val remain: Int,
    val maximum: Int,
    val fullChargeTimestamp: Long,
) : Parcelable {
    /**
     * The full-charge time is multiplied by 1000, the same scaling the favorite model applies to
     * seconds, e.g. 90 becomes 90000.
     */
    constructor(remote: RemoteComicTicketSummary) : this(
            remain = remote.remain,
            maximum = remote.maximum,
            fullChargeTimestamp = remote.fullChargeTimestamp * 1000,
    )
}
