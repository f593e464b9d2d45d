/*
 * Loads mission sheets and achievements from MissionService on the IO dispatcher and wraps results
 * in ApiResult. The last sheet fetched is cached across instances and returned with the error when
 * a later fetch fails. An update appends read achievements to a shared list and emits on a shared
 * flow. getMissionAchievementDetail then drains that list, so each achievement is handed out once.
 */
package jp.rallelix.da.modules.repository.palcy

import cf.MissionsRepository
import df.MissionService
import jp.rallelix.da.modules.model.palcy.missions.MissionAchievement
import jp.rallelix.da.modules.model.palcy.missions.MissionAchievementDetail
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import timber.log.Timber
import ze.ApiResult
import java.util.Collections
import java.util.LinkedList

class PalcyMissionsRepository(
    private val missionService: MissionService
) : MissionsRepository {
    companion object {
        /**
         * Null until the first successful fetch.
         */
        private var missionSheetDetailCache: MissionSheetDetail? = null
        private val updateFlow = MutableSharedFlow<Unit>()

        // Read achievements collected on update, handed out once by getMissionAchievementDetail
        internal val readList = Collections.synchronizedList(LinkedList<MissionAchievement>())
    }

    override val updateMissionAchievementDetail: Flow<Unit> = updateFlow

    override suspend fun getMissionSheetDetail(): ApiResult<MissionSheetDetail> {
        return withContext(Dispatchers.IO) {
            try {
                val res = MissionSheetDetail(missionService.getSheetDetail())
                missionSheetDetailCache = res
                ApiResult(res)
            } catch (e: Exception) {
                Timber.e(e)
                // The previous cached sheet, possibly null, is returned together with the
                // exception.
                ApiResult(missionSheetDetailCache, e)
            }
        }
    }

    override suspend fun getMissionSheetDetailCache(): ApiResult<MissionSheetDetail> {
        // The service is called only when no sheet has been cached yet.
        return missionSheetDetailCache?.let { ApiResult(it) } ?: getMissionSheetDetail()
    }

    override suspend fun getMissionAchievementDetail(): ApiResult<MissionAchievementDetail> {
        return withContext(Dispatchers.IO) {
            try {
                // Copy and clear under the list's own lock so an addAll from an update can't land
                // between them and be lost.
                val achievements = synchronized(readList) {
                    readList.toList().also { readList.clear() }
                }
                ApiResult(MissionAchievementDetail(achievements))
            } catch (e: Exception) {
                Timber.e(e)
                ApiResult(null, e)
            }
        }
    }

    override suspend fun updateMissionAchievementDetail() {
        withContext(Dispatchers.IO) {
            try {
                val res = MissionAchievementDetail(missionService.getAchievementDetail())
                readList.addAll(res.readAchievements)
                // The flow has no replay or buffer, so emit waits for current subscribers and is
                // missed by later ones.
                updateFlow.emit(Unit)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
