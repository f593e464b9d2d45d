/*
 * Room entity that stores a timestamp; rows built with the default id all share key 0.
 */
package app.localupdate

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalAppUpdate(

    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,

    val timeStamp: Long

)
