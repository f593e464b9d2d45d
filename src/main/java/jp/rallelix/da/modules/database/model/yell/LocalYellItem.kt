/*
 * Room entity that flattens a YellItem for storage: the secondary constructor stores the exchange
 * type as its enum name and the deadline Date as epoch milliseconds, and asYellItem reverses both,
 * attaching the information list the caller passes in, since that list is not stored in this row.
 */
package jp.rallelix.da.modules.database.model.yell

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.YellItem
import yell.LocalYellInformation
import java.util.Date

@Entity
data class LocalYellItem(
    @PrimaryKey
    val id: String,
    val name: String,
    val description: String,
    val exchangeType: String,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    val yell: Int,
    val applicationDeadlineDate: Long?,
    val remainCount: Int?,
    val sortOrder: Int
) {

    constructor(yellItem: YellItem) : this(
        yellItem.id,
        yellItem.name,
        yellItem.description,
        yellItem.exchangeType.name,
        yellItem.imageUrl,
        yellItem.thumbnailImageUrl,
        yellItem.yell,
        yellItem.applicationDeadlineDate?.time,
        yellItem.remainCount,
        yellItem.sortOrder
    )

    /**
     * The stored exchange type is uppercased before it is matched against the enum names; an
     * unknown value falls back to the type's default, and a null deadline stays null.
     */
    fun asYellItem(localInformationList: List<LocalYellInformation>): YellItem {
        return YellItem(
            id = id,
            name = name,
            description = description,
            exchangeType = YellItem.ExchangeType.values().find { it.name == exchangeType.uppercase() } ?: YellItem.ExchangeType.defaultValue(),
            imageUrl = imageUrl,
            thumbnailImageUrl = thumbnailImageUrl,
            yell = yell,
            applicationDeadlineDate = applicationDeadlineDate?.let { Date(it) },
            remainCount = remainCount,
            informationList = localInformationList.map { it.toYellInformation() },
            sortOrder = sortOrder
        )
    }
}
