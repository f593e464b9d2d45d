/*
 * Room row for a finished episode, keyed by episodeId and comicId together.
 */
package app.localdb

import androidx.room.Entity

@Entity(primaryKeys = ["episodeId", "comicId"])
data class LocalFinishReadEpisode(
    val episodeId: String,
    val comicId: String,
    val createdAt: Long,
)
