/*
 * Room row for a search-history entry, indexed on timestamp and converting to and from
 * SearchHistory.
 */
package app.localdb

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.SearchHistory

@Entity(indices = [Index(value = ["timestamp"])])
data class LocalSearchHistory(
    @PrimaryKey val id: String,
    val title: String,
    val timestamp: Long,
) {
    /**
     * Takes the id and title from history but stamps the current wall-clock time instead.
     */
    constructor(history: SearchHistory) : this(
        history.id,
        history.title,
        System.currentTimeMillis()
    )
    fun toSearchHistory(): SearchHistory = SearchHistory(id, title, timestamp)
}
