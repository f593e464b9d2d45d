/*
 * Keeps a PalcyProfile in a Room table as a JSON string under a fixed key that Room never
 * generates.
 */
package jp.rallelix.da.modules.database.model.stats

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.PalcyProfile
import jp.rallelix.da.modules.wrapper.json.JsonParser

@Entity
data class LocalUserProfile(
    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,
    val json: String
) {
    /**
     * Always uses id 0, so every profile built this way gets the same primary key.
     */
    constructor(userProfile: PalcyProfile) : this(0, JsonParser.toJson(userProfile))

    fun toProfile(): PalcyProfile = JsonParser.instance.i(json, PalcyProfile::class.java)
}
