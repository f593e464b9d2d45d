/*
 * Holds one comic list per weekday, each empty by default, and builds that schedule from the
 * remote weekday lists.
 */
package jp.rallelix.da.modules.model.palcy.serialization

import jp.rallelix.da.modules.wrapper.ads.RemoteDayOfWeekSerialization

data class DayOfWeekSerialization(
        val monday: List<SerializationComic> = listOf(),
        val tuesday: List<SerializationComic> = listOf(),
        val wednesday: List<SerializationComic> = listOf(),
        val thursday: List<SerializationComic> = listOf(),
        val friday: List<SerializationComic> = listOf(),
        val saturday: List<SerializationComic> = listOf(),
        val sunday: List<SerializationComic> = listOf()
) {
    /**
     * Converts each of the seven remote weekday lists separately and keeps the remote order of the
     * comics; a weekday with no remote entries stays an empty list instead of being skipped.
     */
    constructor(remote: RemoteDayOfWeekSerialization) : this(
            monday = remote.monday.map { SerializationComic(it) },
            tuesday = remote.tuesday.map { SerializationComic(it) },
            wednesday = remote.wednesday.map { SerializationComic(it) },
            thursday = remote.thursday.map { SerializationComic(it) },
            friday = remote.friday.map { SerializationComic(it) },
            saturday = remote.saturday.map { SerializationComic(it) },
            sunday = remote.sunday.map { SerializationComic(it) }
    )
}
