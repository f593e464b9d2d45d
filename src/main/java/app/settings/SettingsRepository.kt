package app.settings

import app.preferences.HomeLayout2
import app.preferences.OnboardingMode
import api.OnboardingApi
import o2.AppContextHolder
import app.remoteconfig.RemoteConfigProvider

/**
 * Each call asks RemoteConfigProvider again, so this class keeps no copy of either value.
 */
class SettingsRepository: OnboardingApi {
    override suspend fun getOnboardingId(): String {
        return RemoteConfigProvider.remoteConfig(AppContextHolder.instance).getString(HomeLayout2.key)
    }

    override suspend fun getOnboardingGroup(): String {
        return RemoteConfigProvider.remoteConfig(AppContextHolder.instance).getString(OnboardingMode.key)
    }
}
