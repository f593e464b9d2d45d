/*
 * Fetches mission data with two GET calls that take no arguments, parsed into sheet and
 * achievement models.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteMissionAchievementDetail
import jp.rallelix.da.modules.wrapper.ads.RemoteMissionSheetDetail
import retrofit2.http.GET

/**
 * ミッション
 */
interface MissionApi {

    /**
     * The trailing slash is part of the requested path.
     */
    @GET("api/v6/missions/")
    suspend fun getMissionSheet(): RemoteMissionSheetDetail

    @GET("api/v4/missions/achievements")
    suspend fun getMissionAchievements(): RemoteMissionAchievementDetail

}
