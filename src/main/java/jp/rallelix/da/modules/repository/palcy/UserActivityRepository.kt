/*
 * Turns activity service responses into app models and records some of them locally. Login
 * failures are logged and returned inside a Result, while the other calls let exceptions reach the
 * caller. Finishing an episode stores both the episode and a timestamped read record.
 */
package jp.rallelix.da.modules.repository.palcy

import api.ActivityApi
import app.database.dao.GiftDao
import app.db.search.LocalSearchItemDao
import app.localdb.LocalFinishReadEpisode
import app.repository.UserActivityApi
import app.util.result.Result
import jp.rallelix.da.modules.database.interfaces.comic.EpisodeDao
import jp.rallelix.da.modules.model.palcy.UserActivityFinishReadResultV2
import jp.rallelix.da.modules.model.palcy.UserLogin
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class UserActivityRepository(
    private val userActivityService: ActivityApi,
    private val episodeDao: EpisodeDao,
    private val giftDao: GiftDao,
    private val finishReadEpisodeDao: LocalSearchItemDao,
) : UserActivityApi {

    override suspend fun getUserLogin(): Result<UserLogin> = withContext(Dispatchers.IO) {
        return@withContext try {
            val userLogin = UserLogin(userActivityService.login())
            // The gift flag is saved before the Result is built, so a failing update falls into
            // the catch and an error Result is returned.
            giftDao.updateCanReceiveGift(userLogin.canReceiveGift)
            Result(userLogin)
        } catch (e: Exception) {
            Timber.e(e)
            Result<UserLogin>(null, e)
        }
    }

    /**
     * Runs on the caller's dispatcher; nothing is stored if the service call throws, and if
     * insertEpisode throws the read record is skipped.
     */
    override suspend fun finishReadEpisode(episodeId: String): UserActivityFinishReadResultV2 {
        val result = UserActivityFinishReadResultV2(userActivityService.finishReadingEpisode(episodeId))
        episodeDao.insertEpisode(result.episode)
        // The read record takes the episode and comic ids from the server response, not the
        // episodeId argument.
        finishReadEpisodeDao.insert(
            LocalFinishReadEpisode(
                episodeId = result.episode.id,
                comicId = result.episode.comicId,
                createdAt = System.currentTimeMillis()
            )
        )
        return result
    }

    override suspend fun getMissionSheetById(missionId: String): MissionSheetDetail {
        return MissionSheetDetail(userActivityService.openMissionUrl(missionId))
    }

    override suspend fun updateComicRead(comicId: String) {
        // Any value shareComic returns is discarded.
        userActivityService.shareComic(comicId)
    }
}
