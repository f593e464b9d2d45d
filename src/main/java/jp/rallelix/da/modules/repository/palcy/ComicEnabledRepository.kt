/*
 * Tracks whether notifications are enabled for each comic. Writes go to the remote
 * ComicNotificationApi first and then to the local DAO, while reads use only the local DAO.
 */
package jp.rallelix.da.modules.repository.palcy

import api.ComicNotificationApi
import app.database.dao.ComicTicketRestoredNotificationDao
import app.notification.state.LocalComicTicketRestoredNotificationState
import app.repository.ComicSettingsApi

class ComicEnabledRepository(
    private val service: ComicNotificationApi,
    private val dao: ComicTicketRestoredNotificationDao,
) : ComicSettingsApi {
    override suspend fun isComicEnabled(comicId: String): Boolean {
        // A comic with no stored state counts as disabled.
        return dao.loadState(comicId)?.isEnabled ?: false
    }

    override suspend fun setComicEnabled(comicId: String, isEnabled: Boolean) {
        // If this remote call throws, the local insert below never runs, so the stored state stays
        // unchanged.
        service.setComicNotification(comicId, isEnabled)
        dao.insertState(LocalComicTicketRestoredNotificationState(comicId, isEnabled))
    }
}
