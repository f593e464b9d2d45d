/*
 * Room entity keeping one detail-opened timestamp per comic, keyed by comicId.
 */
package app.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalComicDetailOpenedTimestamp(
    @PrimaryKey val comicId: String,
    val comicDetailOpenedTimestamp: Long
)
