/*
 * Hosts the Compose onboarding top screen inside a Fragment and connects its callbacks to
 * Navigation and preferences. Going home pops the back stack, while going to recommends navigates
 * to the recommend fragment through OnboardingTopFragmentDirections. The flag update calls
 * updateShowWalkThrough(false) on the injected PreferencesStore directly.
 */
package jp.rallelix.da.modules.feature.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import org.koin.android.ext.android.inject
import app.preferences2.PreferencesStore

class OnboardingTopFragment : Fragment() {
    /**
     * Koin resolves this lazily on first access, which happens only when the flag-update callback
     * runs.
     */
    private val sharedPreferences: PreferencesStore by inject()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The returned ComposeView is the fragment's whole view, so no XML layout is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                // calculateWindowSizeClass needs the hosting Activity in order to measure its
                // window.
                val activity = requireActivity()
                OnboardingTopScreen(
                    windowSizeClass = calculateWindowSizeClass(activity),
                    onRequestNavigateToHome = {
                        findNavController().popBackStack()
                    },
                    onRequestNavigateToRecommends = {
                        findNavController()
                            .navigate(
                                OnboardingTopFragmentDirections.actionOnboardingTopFragmentToOnboardingRecommendFragment()
                            )
                    },
                    onRequestOnboardingFlagUpdate = {
                        sharedPreferences.updateShowWalkThrough(false)
                    }
                )
            }
        }
    }
}
