/*
 * Holds Compose-observable nickname input and a loading flag for the nickname screen. init fills
 * the text from a cached profile, or from user stats when there is no cache. applyUpdateNickname
 * sends the text to the profile API and replaces it with the returned nickname. Both suspend
 * functions set isLoading on entry and clear it on every exit path.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.repository.UserDataRepository
import app.repository.UserProfileApi
import timber.log.Timber

@Stable
class NicknameSettingViewModel(
    private val statsRepository: UserDataRepository,
    private val profilesRepository: UserProfileApi,
) {
    var inputText: String by mutableStateOf("")
        private set
    var isLoading: Boolean by mutableStateOf(true)
        private set


    val snackbarHostState = SnackbarHostState()


    /**
     * A cache exception counts as a miss, so the stats request still runs.
     */
    suspend fun init() {
        isLoading = true
        val cache = try {
            statsRepository.getUserProfileCache()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        if (cache != null) {
            isLoading = false
            inputText = cache.nickname
            return
        }
        // If stats fail, inputText keeps its previous value, which is empty on the first call.
        try {
            val stats = statsRepository.getUserStats()
            inputText = stats.profile.nickname
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            isLoading = false
        }
    }

    fun updateInputText(nickname: String) {
        inputText = nickname
    }

    /**
     * Errors are logged and returned as Result.failure instead of being thrown.
     */
    suspend fun applyUpdateNickname(): Result<Unit> {
        isLoading = true
        try {
            val result = profilesRepository.getUserProfileByNickname(inputText)
            // Show the nickname as held by the returned profile
            inputText = result.nickname
            return Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failure(e)
        } finally {
            isLoading = false
        }
    }
}
