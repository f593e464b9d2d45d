/*
 * Singleton onboarding destination at the one-segment path onboarding.
 */
package jp.rallelix.da.modules.core.navigation

data object OnboardingNavigation : PalcyNavigation {
    override val pathList: List<String> get() = listOf("onboarding")
}
