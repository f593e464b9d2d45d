/*
 * Holds the data for a buy-episode action area: the optional comic ticket summary, the read
 * eligibility, the ticket type, and whether the offerwall and giftbox buttons are shown.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode.item

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2
import jp.rallelix.da.modules.model.palcy.ReadEligibility

@Immutable
data class BuyEpisodeActionItemModel(
    val comicTicketSummary: ComicTicketSummary?,
    val userPurchaseStatus: ReadEligibility,
    val showOfferwallButton: Boolean,
    val showGiftboxButton: Boolean,
    val ticketType: EpisodeBuyConfirmV2.TicketType
)
