/*
 * Turns a Gift into a Room row and back. The item type is stored as its enum name, and rewards,
 * the expiry date string and the optional comic id are copied field for field in both directions.
 */
package jp.rallelix.da.modules.database.model.gift

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.Gift

/**
 * Rows use the gift's own id as the key, not a generated one, so two gifts with the same id map to
 * one row.
 */
@Entity
data class LocalGift(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val title: String,
    val item: String,
    val reward: String,
    val itemType: String,
    val receiveExpiredDateStr: String,
    val rewardInt: Int,
    val limitedCoinComicId: String?
) {
    constructor(gift: Gift) : this(
        id = gift.id,
        title = gift.title,
        item = gift.item,
        reward = gift.reward,
        itemType = gift.itemType.name,
        receiveExpiredDateStr = gift.receiveExpiredDateStr,
        rewardInt = gift.rewardInt,
        limitedCoinComicId = gift.limitedCoinComicId
    )

    /**
     * The stored item type is uppercased before matching; a value that matches no constant name
     * becomes Gift.GiftItemType.default.
     */
    fun toGift() = Gift(
        id = id,
        title = title,
        item = item,
        reward = reward,
        itemType = Gift.GiftItemType.values()
            .firstOrNull { it.name == itemType.uppercase() }
            ?: Gift.GiftItemType.default,
        receiveExpiredDateStr = receiveExpiredDateStr,
        rewardInt = rewardInt,
        limitedCoinComicId = limitedCoinComicId
    )
}
