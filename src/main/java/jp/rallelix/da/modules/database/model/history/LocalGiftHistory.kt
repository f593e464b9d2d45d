/*
 * Room entity that keeps one gift history record locally and converts it to and from the
 * GiftHistory model. The secondary constructor turns a model into a row, and toGiftHistory
 * rebuilds the model from that row.
 */
package jp.rallelix.da.modules.database.model.history

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.GiftHistory

@Entity
data class LocalGiftHistory(
    @PrimaryKey(autoGenerate = false) val id: String,
    val title: String = "",
    val reward: String = "",
    val itemType: String = "",
    val receivedTimestamp: Long = 0L,
) {
    /**
     * The item type is stored as its toString() text. On read it is uppercased and matched against
     * the enum entry names.
     */
    constructor(giftHistory: GiftHistory) : this(
        id = giftHistory.id,
        title = giftHistory.title,
        reward = giftHistory.reward,
        itemType = giftHistory.itemType.toString(),
        receivedTimestamp = giftHistory.receivedTimestamp,
    )

    // Unknown stored item types fall back to the enum's default entry.
    fun toGiftHistory(): GiftHistory = GiftHistory(
        id = id,
        title = title,
        reward = reward,
        itemType = GiftHistory.GiftHistoryItemType.values().firstOrNull { it.name == itemType.uppercase() } ?: GiftHistory.GiftHistoryItemType.default,
        receivedTimestamp = receivedTimestamp,
    )
}
