/*
 * Suspending profile lookups: yell-use history paged by an Int offset, and a profile found by
 * nickname.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.UserProfile
import jp.rallelix.da.modules.model.palcy.YellUseHistory

interface UserProfileApi {
    suspend fun getYellUseHistory(offset: Int): YellUseHistory.UseHistoryDetail

    suspend fun getUserProfileByNickname(nickname: String): UserProfile
}
