/*
 * Converts a remote episode purchase-confirmation response into a Parcelable model. Nested remote
 * objects go through their own model constructors. Status and ticket strings are uppercased and
 * matched against enum names. canRead and hasLimitedCoin are recomputed from the stored fields on
 * each access.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.remote.RemoteEpisodeBuyConfirmResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodeBuyConfirmResult(
    val userPurchaseStatus: UserPurchaseStatus,
    val stats: UserStats,
    val shrinkEpisode: EpisodeShrink,
    val videoReward: VideoReward?,
    val enableLimitedCoin: Int,
    val ticketType: TicketType,
    val receivableBonusTicket: Int,
) : Parcelable {

    /**
     * UNKNOWN covers a null ticket type as well as a name that matches no constant.
     */
    enum class TicketType {
        TICKET, BONUS_TICKET, UNKNOWN;

        companion object : EnumWithDefault<TicketType> {
            override val default: TicketType get() = UNKNOWN
        }
    }

    /**
     * Every other status, including the default used for unmatched names, gives false.
     */
    val canRead: Boolean
        get() = userPurchaseStatus == UserPurchaseStatus.CAN_READ

    /**
     * Zero or negative counts give false, so 3 gives true and 0 gives false.
     */
    val hasLimitedCoin: Boolean
        get() = enableLimitedCoin > 0

    // Unknown names fall back to the enum's default value.
    constructor(remote: RemoteEpisodeBuyConfirmResult) : this(
        userPurchaseStatus = remote.userPurchaseStatus.uppercase().let { name ->
            UserPurchaseStatus.values().firstOrNull {
                // Matching uses the uppercased remote string, so "can_read" resolves to CAN_READ.
                it.name == name
            } ?: UserPurchaseStatus.default
        },
        stats = UserStats(remote.stats),
        shrinkEpisode = EpisodeShrink(remote.episode),
        videoReward = remote.videoReward?.let { VideoReward(it) },
        enableLimitedCoin = remote.enableLimitedCoin,
        ticketType = remote.ticketType?.let { type ->
            val name = type.uppercase()
            // For example, "bonus_ticket" resolves to BONUS_TICKET, while an unmatched name
            // resolves to UNKNOWN.
            TicketType.values().firstOrNull {
                it.name == name
            } ?: TicketType.default
        } ?: TicketType.default,
        receivableBonusTicket = remote.receivableBonusTicket,
    )
}
