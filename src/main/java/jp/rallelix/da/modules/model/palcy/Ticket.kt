/*
 * Parcelable ticket state with a next give time, ticket count and bonus tickets, all defaulted.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Ticket(
    val nextGiveTime: String = "",
    val ticket: Int = 0,
    val bonusTicket: BonusTicket = BonusTicket()
) : Parcelable {

    /**
     * Recomputed on each read, so it is left out of the parcel; for example, ticket 3 plus bonus
     * amount 2 gives 5.
     */
    @IgnoredOnParcel
    @Suppress("MemberVisibilityCanBePrivate")
    val totalTicket get() = ticket + bonusTicket.amount
}
