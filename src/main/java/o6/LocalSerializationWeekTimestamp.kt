/*
 * Room table row pairing a caller-chosen integer id with a timestamp.
 */
package o6

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalSerializationWeekTimestamp(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    val timestamp: Long,
)
