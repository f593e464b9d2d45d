/*
 * Implements TimestampStore. Timestamps are written to and read from the local database through
 * AppUpdateDao, while health checks are forwarded to the remote HealthApi, which shares no state
 * with the DAO.
 */
package jp.rallelix.da.modules.repository.palcy

import api.HealthApi
import app.localupdate.LocalAppUpdate
import app.database.dao.AppUpdateDao
import app.repository.TimestampStore

class AppUpdateRepository(
    private val healthService: HealthApi,
    private val appUpdateDao: AppUpdateDao,
) : TimestampStore {
    override suspend fun saveTimestamp(timeStamp: Long) {
        appUpdateDao.insertAppUpdate(LocalAppUpdate(timeStamp = timeStamp))
    }

    override suspend fun getLastTimeStamp(): Long? {
        // Returns null when the DAO has no stored record.
        return appUpdateDao.loadAppUpdate()?.timeStamp
    }

    override suspend fun checkHealth() {
        healthService.getHealth()
    }
}
