package api

import jp.rallelix.da.modules.model.remote.AchievementsV2Response
import retrofit2.http.GET

interface AchievementApi {
    /** Every season of achievements with the user's progress in each. */
    @GET("api/v2/achievements")
    suspend fun getAchievementSeasons(): AchievementsV2Response
}
