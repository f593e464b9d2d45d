/*
 * Converts a RemoteGiftHistory into a parcelable history entry. It resolves the item type by
 * uppercased name and multiplies the received timestamp by 1000.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteGiftHistory
import kotlinx.parcelize.Parcelize

/**
 * Every field except id has a default, so an entry built from an id alone has an empty title and
 * reward, UNKNOWN type and timestamp 0.
 */
@Parcelize
data class GiftHistory(
    val id: String,
    val title: String = "",
    val reward: String = "",
    val itemType: GiftHistoryItemType = GiftHistoryItemType.default,
    val receivedTimestamp: Long = 0L
) : Parcelable {
    /**
     * The timestamp is scaled by 1000, so a remote value of 1700000000 is stored as 1700000000000.
     */
    constructor(remote: RemoteGiftHistory) : this(
        remote.id,
        remote.title,
        remote.reward,
        // Unknown item types fall back to the enum's default.
        remote.itemType.uppercase().let { name ->
            GiftHistoryItemType.values().firstOrNull { it.name == name } ?: GiftHistoryItemType.default
        },
        1000 * remote.receivedTimestamp
    )

    /**
     * Unlike Gift's item types, this set also includes LIMITED_COIN.
     */
    enum class GiftHistoryItemType {
        BONUS_TICKET,
        YELL,
        REWARD_COIN,
        LIMITED_COIN,
        UNKNOWN;

        companion object : EnumWithDefault<GiftHistoryItemType> {
            override val default: GiftHistoryItemType
                get() = UNKNOWN
        }
    }
}
