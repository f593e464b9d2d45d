/*
 * Names the way an episode is paid for, and maps a reader's purchase status and ticket type to one
 * of those ways.
 */
package jp.rallelix.da.modules.wrapper.tracker.firebase

import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2.TicketType
import jp.rallelix.da.modules.model.palcy.ReadEligibility

/*
 * 課金方式
 */
enum class PaymentType {
    TICKET,
    COMIC_TICKET,
    BONUS_TICKET,
    COIN,
    LIMITED_COIN;
    /*
     * 列挙名を小文字にしたキー
     */
    val key: String get() = this.name.lowercase()

    companion object {
        // Returns null where no payment applies or none is known: the episode is already readable,
        // it cannot be purchased, the status is unknown, or the ticket type is unknown. Example:
        // ENOUGH_TICKET with BONUS_TICKET gives BONUS_TICKET, whose key is "bonus_ticket".
        fun fromPurchaseStatus(userPurchaseStatus: ReadEligibility, ticketType: TicketType): PaymentType? = when (userPurchaseStatus) {
            ReadEligibility.CAN_READ -> null
            // Only here does the ticket type matter, because the status alone does not say which
            // kind of ticket pays.
            ReadEligibility.ENOUGH_TICKET -> when (ticketType) {
                TicketType.COMIC_TICKET -> COMIC_TICKET
                TicketType.BONUS_TICKET ->  BONUS_TICKET
                TicketType.UNKNOWN -> null
            }
            ReadEligibility.ENOUGH_COIN -> COIN
            ReadEligibility.ENOUGH_LIMITED_COIN -> LIMITED_COIN
            ReadEligibility.CANNOT_PURCHASE -> null
            ReadEligibility.UNKNOWN -> null
        }
    }
}
