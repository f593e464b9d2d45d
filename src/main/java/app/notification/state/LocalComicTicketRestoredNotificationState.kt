/*
 * Room entity holding one enabled flag per comic, keyed by comic ID.
 */
package app.notification.state

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalComicTicketRestoredNotificationState(
    @PrimaryKey
    val comicId: String,
    val isEnabled: Boolean
)
