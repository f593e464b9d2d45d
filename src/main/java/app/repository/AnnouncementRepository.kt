/*
 * Declares how announcements are read: as a Flow of the whole list, as paged fetches, as single
 * fetches by id, and as the read ones. A separate group covers personal announcements.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.Announcement
import jp.rallelix.da.modules.model.palcy.homes.AnnouncementContents
import kotlinx.coroutines.flow.Flow

interface AnnouncementRepository {
    val announcements: Flow<List<Announcement>>

    /**
     * Pages by the id of the last announcement already held; lastId is nullable, so a call can
     * pass no id.
     */
    suspend fun getAnnouncements(lastId: String?): List<Announcement>

    suspend fun getAnnouncement(id: String): Announcement

    suspend fun getReadAnnouncements(): List<Announcement>

    // 通知
    suspend fun getPersonalAnnouncementsLatest(): AnnouncementContents?

    suspend fun getPersonalAnnouncements(): List<Announcement>

    suspend fun getPersonalAnnouncement(id: String): Announcement
}
