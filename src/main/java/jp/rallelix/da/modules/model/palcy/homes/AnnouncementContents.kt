/*
 * Pairs an announcement with an urgency level parsed from the remote string, falling back to LOW
 * when the string names no constant.
 */
package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.palcy.Announcement
import jp.rallelix.da.modules.wrapper.ads.RemoteAnnouncementContents

data class AnnouncementContents(
    val announcement: Announcement,
    val urgency: AnnouncementUrgency,
) {
    constructor(remote: RemoteAnnouncementContents) : this(
        announcement = Announcement(remote.announcement),
        urgency = AnnouncementUrgency.values().firstOrNull {
            // Uppercasing lets "high" or "High" match HIGH, but the names are then compared
            // exactly, so a value with extra spaces such as " high" gets the default.
            it.name == remote.urgency.uppercase()
        } ?: AnnouncementUrgency.default
    )

    enum class AnnouncementUrgency {
        HIGH,
        NORMAL,
        LOW;

        companion object : EnumWithDefault<AnnouncementUrgency> {
            override val default: AnnouncementUrgency get() {
                return LOW
            }
        }
    }
}
