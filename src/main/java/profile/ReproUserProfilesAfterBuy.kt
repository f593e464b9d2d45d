/*
 * Holds user profile values for Repro after a purchase: a possibly null completed sheet id and two
 * ticket counts.
 */
package profile

import jp.rallelix.da.modules.wrapper.ads.ReproUserProfilesAfterBuyResponse

data class ReproUserProfilesAfterBuy(
    val completedStamprallySheetId: String?,
    val receivableTickets: Int,
    val tickets: Int, // チケット所持数
) {
    /**
     * Copies each field from the remote response unchanged, and a null sheet id stays null.
     */
    internal constructor(remote: ReproUserProfilesAfterBuyResponse) : this(
        completedStamprallySheetId = remote.completedStamprallySheetId,
        receivableTickets = remote.receivableTickets,
        tickets = remote.tickets,
    )
}
