/*
 * Maps a RemoteGift into a parcelable gift model. It copies every field as is and resolves the
 * item type string to a GiftItemType by matching names.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteGift
import kotlinx.parcelize.Parcelize

@Parcelize
data class Gift(
        val id: String,
        val title: String,
        val item: String,
        val reward: String,
        val itemType: GiftItemType,
        val receiveExpiredDateStr: String,
        val rewardInt: Int,
        val limitedCoinComicId: String?,
) : Parcelable {
    /**
     * The remote string is uppercased before matching, so "yell" or "Yell" resolves to YELL. A
     * value like "coin", or an empty string, matches no name.
     */
    constructor(remote: RemoteGift) : this(
            remote.id,
            remote.title,
            remote.item,
            remote.reward,
            // Unknown item types fall back to the enum's default.
            remote.itemType.uppercase().let { name ->
                GiftItemType.values().firstOrNull { it.name == name } ?: GiftItemType.default
            },
            remote.receiveExpiredDateStr,
            remote.rewardInt,
            remote.limitedCoinComicId,
    )

    companion object {}

    /**
     * UNKNOWN is the default, so any remote item type not listed here lands on it.
     */
    enum class GiftItemType {
        BONUS_TICKET,
        YELL,
        REWARD_COIN,
        UNKNOWN;

        companion object : EnumWithDefault<GiftItemType> {
            override val default: GiftItemType
                get() = UNKNOWN
        }
    }
}
