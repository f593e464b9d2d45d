/*
 * Three onboarding modes stored under one setting key, defaulting to DEFAULT.
 */
package app.preferences

enum class OnboardingMode {
    DEFAULT,
    WALKTHROUGH,
    ONBOARDING;

    companion object : PreferenceKey<OnboardingMode> {
        override val key: String = "key_onboarding"
        override val default: OnboardingMode = DEFAULT
    }
}
