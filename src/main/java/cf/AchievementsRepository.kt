package cf

import api.AchievementApi
import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.AchievementSeasonsDetail

/** The achievement seasons from the server; a failure comes back inside the result. */
class AchievementsRepository(private val api: AchievementApi) {
    suspend fun fetchAchievementSeasons(): Result<AchievementSeasonsDetail> = try {
        Result(AchievementSeasonsDetail(api.getAchievementSeasons()))
    } catch (e: Exception) {
        Result(null, e)
    }
}
