/*
 * Room entity that stores a Ticket as a JSON string. It serializes the ticket on construction and
 * parses it back in toTicket.
 */
package jp.rallelix.da.modules.database.model.stats

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.Ticket
import jp.rallelix.da.modules.wrapper.json.JsonParser
import timber.log.Timber

@Entity
data class LocalTicket(
    @PrimaryKey(autoGenerate = false) val id: Int = 0,
    val json: String,
) {
    /**
     * id keeps its default 0, so every ticket built this way shares one primary key.
     */
    constructor(ticket: Ticket) : this(json = JsonParser.toJson(ticket))

    // An empty ticket is returned when the stored JSON cannot be parsed.
    fun toTicket(): Ticket = try {
        JsonParser.instance.fromJson(json, Ticket::class.java)
    } catch (e: Exception) {
        Timber.e(e)
        Ticket()
    }
}
