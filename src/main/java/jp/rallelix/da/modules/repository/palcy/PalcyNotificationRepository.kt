/*
 * Serves per-comic notification settings, fetching them from NotificationService once and then
 * reading them from NotificationDao. A preferences timestamp records whether the local copy
 * exists.
 */
package jp.rallelix.da.modules.repository.palcy

import repositories.NotificationRepository
import services.NotificationService
import daos.NotificationDao
import jp.rallelix.da.modules.model.palcy.ComicNotificationItem
import preferences.NotificationPreferences
import entities.NotificationComicEntry

class PalcyNotificationRepository(
    private val service: NotificationService,
    private val dao: NotificationDao,
    private val sharedPreferences: NotificationPreferences,
) : NotificationRepository {

    override suspend fun getNotificationComics(): List<ComicNotificationItem> {
        // Fetch from the server only until a copy has been stored locally
        return if (sharedPreferences.notificationComicsSavedTimestamp <= 0) {
            service.getNotificationComics()
                .notificationComics
                .map { ComicNotificationItem(it) }
                .apply {
                    // Rows are inserted before the timestamp is set, so if the insert throws, the
                    // timestamp stays unset and the next call fetches again. apply returns the
                    // mapped list itself.
                    dao.insertNotificationComics(this.map { NotificationComicEntry(it) })
                    sharedPreferences.updateNotificationComicsSavedTimestamp(System.currentTimeMillis())
                }
        } else {
            dao.getNotificationComics()
                .map { ComicNotificationItem(it.comicId, it.isEnabled) }
        }
    }

    override suspend fun updateNotificationComic(comicId: String, isEnabled: Boolean) {
        // The server is updated first; if that call throws, the local row is left unchanged.
        service.updateNotificationComic(comicId, isEnabled)
        dao.updateNotificationComics(listOf(NotificationComicEntry(comicId, isEnabled)))
    }
}
