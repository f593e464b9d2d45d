/*
 * Suspending user-activity calls keyed by episode, comic or mission id, plus a login fetch, which
 * is the only one wrapped in Result.
 */
package app.repository

import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.UserActivityFinishReadResultV2
import jp.rallelix.da.modules.model.palcy.UserLogin
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail

interface UserActivityApi {
    suspend fun finishReadEpisode(episodeId: String): UserActivityFinishReadResultV2

    suspend fun updateComicRead(comicId: String)

    suspend fun getMissionSheetById(missionId: String): MissionSheetDetail

    suspend fun getUserLogin(): Result<UserLogin>
}
