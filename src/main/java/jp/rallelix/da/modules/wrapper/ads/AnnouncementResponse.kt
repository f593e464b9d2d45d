/*
 * Holds the list of announcements returned by one remote response.
 */
package jp.rallelix.da.modules.wrapper.ads

data class AnnouncementResponse(
    val announcements: List<RemoteAnnouncement>,
)
