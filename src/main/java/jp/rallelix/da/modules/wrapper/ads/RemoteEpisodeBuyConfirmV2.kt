/*
 * Holds the response used to confirm buying an episode, as Gson reads it from the keys named in
 * @SerializedName. It groups a status string, user stats, a reduced episode, a minimal comic, and
 * optional reward and ticket data.
 */
package jp.rallelix.da.modules.wrapper.ads

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * enableLimitedCoin is typed as an Int rather than a Boolean. videoReward, ticketType and
 * comicTicketSummary are the only nullable fields.
 */
@Keep
data class RemoteEpisodeBuyConfirmV2(
        @SerializedName("user_purchase_status")
        val userPurchaseStatus: String,
        @SerializedName("stats")
        val stats: RemoteUserStatsV2,
        @SerializedName("episode")
        val episode: RemoteEpisodeShrink,
        @SerializedName("comic")
        val comic: RemoteMinimumComic,
        @SerializedName("video_reward")
        val videoReward: RemoteVideoReward?,
        @SerializedName("enable_limited_coin")
        val enableLimitedCoin: Int,
        @SerializedName("ticket_type")
        val ticketType: String?,
        @SerializedName("receivable_bonus_ticket")
        val receivableBonusTicket: Int,
        @SerializedName("comic_ticket_summary")
        val comicTicketSummary: RemoteComicTicketSummary?
)
