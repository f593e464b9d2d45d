/*
 * Connects the profile API to UserProfileApi. Yell use history is fetched one page at a time from
 * an offset and mapped to model objects. A nickname update is sent to the server, and the profile
 * it returns is cached through the stats DAO.
 */
package jp.rallelix.da.modules.repository.palcy

import api.ProfileApi
import app.database.dao.UserStatsDao
import app.cache.entity.LocalUserProfileV2
import jp.rallelix.da.modules.model.palcy.UserProfile
import jp.rallelix.da.modules.model.palcy.YellUseHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.UserProfileApi
import timber.log.Timber

class PalcyProfilesRepository(
    private val service: ProfileApi,
    private val statsDao: UserStatsDao
) : UserProfileApi {

    override suspend fun getYellUseHistory(offset: Int): YellUseHistory.UseHistoryDetail =
        withContext(Dispatchers.IO) {
            val remote = service.getYellUseHistories(offset)
            val newHistories = remote.yellUseHistories.map { YellUseHistory(it) }
            YellUseHistory.UseHistoryDetail(newHistories).also { histories ->
                Timber.d("newHistories.size=${histories.histories.size}")
            }
        }

    override suspend fun getUserProfileByNickname(nickname: String): UserProfile {
        val profile = service.updateNickname(nickname)
        val userProfile = UserProfile(profile)
        // The profile is saved locally only after the remote update succeeds, so a failed call
        // writes nothing.
        statsDao.insertProfile(LocalUserProfileV2(userProfile))
        return userProfile
    }
}
