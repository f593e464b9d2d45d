/*
 * Caches an Episode in Room as one JSON string, with id, comicId and sortOrder copied into their
 * own columns so rows can be indexed and queried without parsing the JSON.
 */
package jp.rallelix.da.modules.database.model.comic

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.wrapper.json.JsonParser

/**
 * A single composite index over id, comicId and sortOrder, in that column order.
 */
@Entity(indices = [Index("id", "comicId", "sortOrder")])
data class LocalEpisode(
    @PrimaryKey(autoGenerate = false) val id: String,
    val comicId: String,
    val json: String,
    val sortOrder: Int
) {
    constructor(episode: Episode) : this(
        id = episode.id,
        comicId = episode.comicId,
        json = JsonParser.toJson(episode),
        sortOrder = episode.sortOrder
    )

    /**
     * Rebuilds the Episode from the stored JSON, reversing the constructor's serialization.
     */
    fun toEpisode(): Episode {
        return JsonParser.instance.fromJson(json, Episode::class.java)
    }
}
