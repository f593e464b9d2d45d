/*
 * Suspending onboarding lookups of a group that may be null and a recommendations response.
 */
package app.repository

import app.preferences.OnboardingMode
import jp.rallelix.da.modules.model.palcy.OnboardingRecommendsResponse

interface OnboardingApi {
    suspend fun getOnboardingGroup(): OnboardingMode?

    suspend fun getOnboardingRecommends(): OnboardingRecommendsResponse
}
