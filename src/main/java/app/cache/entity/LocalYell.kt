/*
 * Room entity storing a yell count under an integer key.
 */
package app.cache.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalYell constructor(
        @PrimaryKey(false) val id: Int,
        val yell: Int
) {
        /**
         * Always uses key 0, so rows made this way share one primary key.
         */
        constructor(yell: Int) : this(0, yell)
}
