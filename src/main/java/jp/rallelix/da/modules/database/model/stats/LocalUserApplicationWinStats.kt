/*
 * Keeps a UserApplicationWinStatus in Room as one JSON text column and rebuilds it on read.
 */
package jp.rallelix.da.modules.database.model.stats

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.UserApplicationWinStatus
import jp.rallelix.da.modules.wrapper.json.JsonParser
import timber.log.Timber

@Entity
data class LocalUserApplicationWinStats(
    @PrimaryKey(autoGenerate = false) val id: Int = 0,
    val json: String
) {
    /**
     * Each row built from a status takes id 0, so all such rows share one primary key.
     */
    constructor(winStats: UserApplicationWinStatus) : this(0, JsonParser.toJson(winStats))

    fun toUserApplicationWinStatus(): UserApplicationWinStatus {
        // On any parse exception the error is logged and a default UserApplicationWinStatus is
        // returned instead of throwing.
        return try {
            JsonParser.instance.fromJson(json, UserApplicationWinStatus::class.java)
        } catch (e: Exception) {
            Timber.e(e)
            UserApplicationWinStatus()
        }
    }
}
