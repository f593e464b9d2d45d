package app.settings

import app.preferences.HomeLayout2
import app.preferences.OnboardingMode
import api.OnboardingApi
import firebase.AppContextHolder
import app.remoteconfig.getRemoteConfig

/**
 * Each call asks remote config again, so this class keeps no copy of either value.
 */
class SettingsRepository: OnboardingApi {
    override suspend fun getOnboardingId(): String {
        return AppContextHolder.getRemoteConfig().getString(HomeLayout2.key)
    }

    override suspend fun getOnboardingGroup(): String {
        return AppContextHolder.getRemoteConfig().getString(OnboardingMode.key)
    }
}
