/*
 * Parcelable bonus ticket count with its information entries, which default to zero and empty.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BonusTicket(
    val amount: Int = 0,
    val information: List<BonusTicketInformation> = emptyList(),
) : Parcelable
