/*
 * Room entity holding one user ID string as its caller-assigned primary key.
 */
package app.localuser

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalUserId(
    @PrimaryKey(autoGenerate = false)
    val userId: String
)
