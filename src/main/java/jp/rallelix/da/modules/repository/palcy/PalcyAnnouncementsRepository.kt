/*
 * Fetches announcements from the remote API and caches single ones in the local DAO, which feeds
 * the observable announcement flow. Personal announcements are stored under a prefixed id, and the
 * latest-personal check looks up that same id to tell whether one was already stored. List fetches
 * are returned without caching.
 */
package jp.rallelix.da.modules.repository.palcy

import api.AnnouncementApi
import app.database.dao.AnnouncementDao
import app.cache.entity.LocalAnnouncement
import jp.rallelix.da.modules.model.palcy.Announcement
import jp.rallelix.da.modules.model.palcy.homes.AnnouncementContents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import app.repository.AnnouncementRepository

class PalcyAnnouncementsRepository(
    private val service: AnnouncementApi,
    private val announcementDao: AnnouncementDao
) : AnnouncementRepository {

    /**
     * Re-maps each DAO emission to domain objects, so the flow updates whenever the local table
     * changes.
     */
    override val announcements: Flow<List<Announcement>> =
        announcementDao.announcements.mapNotNull { it.map { l -> l.toAnnouncement() } }

    private fun getPersonalLocalId(id: String): String {
        // For example, "42" becomes "personal_42", keeping personal and general entries with the
        // same id apart.
        return "personal_$id"
    }

    override suspend fun getAnnouncement(id: String): Announcement {
        val raw = service.getAnnouncement(id)
        return Announcement(raw).apply {
            // apply runs the insert and still returns the Announcement, so the caller gets exactly
            // what was cached.
            announcementDao.insertAnnouncement(LocalAnnouncement(this))
        }
    }

    override suspend fun getPersonalAnnouncement(id: String): Announcement {
        val raw = service.getPersonalAnnouncement(id)
        return Announcement(raw).apply {
            announcementDao.insertAnnouncement(LocalAnnouncement(getPersonalLocalId(raw.id), this))
        }
    }

    override suspend fun getPersonalAnnouncements(): List<Announcement> {
        val response = service.getPersonalAnnouncements()

        val result = response.announcements.map {
            Announcement(it)
        }
        return result
    }

    // Returns null when the latest personal announcement is already stored locally.
    override suspend fun getPersonalAnnouncementsLatest(): AnnouncementContents? {
        val remote = service.getPersonalAnnouncementsLatest()
        val localId = getPersonalLocalId(remote.announcement.id)
        // Only entries stored through getPersonalAnnouncement carry this prefixed id, so only they
        // count as already stored.
        return if (announcementDao.loadAnnouncement(localId) == null) {
            AnnouncementContents(remote)
        } else {
            null
        }
    }

    override suspend fun getReadAnnouncements(): List<Announcement> {
        // Reads only the local cache and makes no network call.
        return announcementDao
            .loadAnnouncements()
            .map {
                it.toAnnouncement()
            }
    }

    override suspend fun getAnnouncements(lastId: String?): List<Announcement> {
        val response = service.getAnnouncements(lastId)
        return response.announcements.map { Announcement(it) }
    }
}
