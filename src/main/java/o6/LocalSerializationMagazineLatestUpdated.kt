/*
 * Room table row holding one last-update timestamp, which is itself the primary key.
 */
package o6

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalSerializationMagazineLatestUpdated(
    @PrimaryKey(autoGenerate = false)
    val latestUpdateTimestamp: Long
)
