/*
 * Builds an episode purchase-confirmation model from a remote payload. The secondary constructor
 * wraps each remote field in its local type and turns status and ticket strings into enums by
 * uppercasing them and matching constant names. A string that matches no constant falls back to
 * the enum's default. canRead is then derived from the parsed status.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeBuyConfirmV2

data class EpisodeBuyConfirmV2(
    val userPurchaseStatus: ReadEligibility,
    val stats: UserStatsV2,
    val shrinkEpisode: EpisodeShrink,
    val comic: MinimumComic,
    val videoReward: VideoReward?,
    val enableLimitedCoin: Int,
    val ticketType: TicketType,
    val receivableBonusTicket: Int,
    val comicTicketSummary: ComicTicketSummary?,
) {

    /**
     * For example, a ticketType of "comic_ticket" becomes COMIC_TICKET, while a null or
     * unrecognised value becomes UNKNOWN.
     */
    constructor(remote: RemoteEpisodeBuyConfirmV2) : this(
        userPurchaseStatus = ReadEligibility.values().firstOrNull { it.name == remote.userPurchaseStatus.uppercase() } ?: ReadEligibility.default,
        stats = UserStatsV2(remote.stats),
        shrinkEpisode = EpisodeShrink(remote.episode),
        comic = MinimumComic(remote.comic),
        videoReward = remote.videoReward?.let { VideoReward(it) },
        enableLimitedCoin = remote.enableLimitedCoin,
        ticketType = remote.ticketType?.let { t -> TicketType.values().firstOrNull { it.name == t.uppercase() } ?: TicketType.default } ?: TicketType.default,
        receivableBonusTicket = remote.receivableBonusTicket,
        comicTicketSummary = remote.comicTicketSummary?.let { ComicTicketSummary(it) },
    )

    /**
     * Only the CAN_READ status counts as readable, including when the status fell back to its
     * default.
     */
    val canRead: Boolean get() = userPurchaseStatus == ReadEligibility.CAN_READ

    enum class TicketType {
        COMIC_TICKET,
        BONUS_TICKET,
        UNKNOWN;

        /**
         * UNKNOWN is the fallback the constructor uses whenever the ticket type is missing or
         * unrecognised.
         */
        companion object : EnumWithDefault<TicketType> {
            override val default: TicketType get() = TicketType.UNKNOWN
        }
    }
}
