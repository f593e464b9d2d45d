/*
 * Declares two suspend calls that each return an onboarding value as a String.
 */
package api

interface OnboardingApi {
    suspend fun getOnboardingId(): String

    suspend fun getOnboardingGroup(): String
}
