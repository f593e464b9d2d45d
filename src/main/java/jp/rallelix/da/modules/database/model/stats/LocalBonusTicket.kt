/*
 * Stores a BonusTicket in Room as one JSON text column and rebuilds it on read.
 */
package jp.rallelix.da.modules.database.model.stats

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.BonusTicket
import jp.rallelix.da.modules.wrapper.json.JsonParser
import timber.log.Timber

@Entity
data class LocalBonusTicket(
    @PrimaryKey(autoGenerate = false) val id: Int = 0,
    val json: String
) {
    /**
     * Rows built from a ticket always take id 0, so all such rows share one primary key.
     */
    constructor(bonusTicket: BonusTicket) : this(0, JsonParser.toJson(bonusTicket))

    fun toBonusTicket(): BonusTicket {
        // Any parse failure is logged and yields a default BonusTicket, so callers never see the
        // exception.
        return try {
            JsonParser.instance.fromJson(json, BonusTicket::class.java)
        } catch (e: Exception) {
            Timber.e(e)
            BonusTicket()
        }
    }
}
