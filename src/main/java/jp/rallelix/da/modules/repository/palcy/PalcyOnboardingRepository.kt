/*
 * Reads the onboarding group and recommended comics from two remote services and converts each
 * into the app's onboarding models.
 */
package jp.rallelix.da.modules.repository.palcy

import api.ComicApi
import api.OnboardingApi
import jp.rallelix.da.modules.model.palcy.OnboardingRecommendsResponse
import app.preferences.OnboardingMode

class PalcyOnboardingRepository(
    private val remoteConfigService: OnboardingApi,
    private val comicService: ComicApi
) : app.repository.OnboardingApi {

    override suspend fun getOnboardingGroup(): OnboardingMode {
        val raw = remoteConfigService.getOnboardingGroup().uppercase()
        // The uppercased text must equal an OnboardingMode constant name exactly, so unknown or
        // empty values fall back to OnboardingMode.default.
        return OnboardingMode.values().find { raw == it.name } ?: OnboardingMode.default
    }

    override suspend fun getOnboardingRecommends(): OnboardingRecommendsResponse {
        val remote = comicService.getOnboardingRecommends()
        return OnboardingRecommendsResponse(remote)
    }
}
