/*
 * Hosts the onboarding recommendation screen in a fragment by returning a ComposeView whose
 * content is the themed screen. The fragment supplies a Koin-provided view model, its activity's
 * window size class, and three navigation callbacks. These callbacks turn screen requests into
 * NavController calls: opening a comic's detail, opening the advertise list, or leaving onboarding
 * for home.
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
import jp.rallelix.da.modules.core.navigation.AdvertiseListNavigation
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.AppTheme

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
class OnboardingRecommendFragment : Fragment() {
    /**
     * Koin's lazy delegate creates the view model on its first access during composition and
     * scopes it to this fragment.
     */
    private val viewModel by viewModel<OnboardingRecommendViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Leaving for home pops back to the onboarding_navigation entry inclusively.
                    // This removes the whole onboarding flow from the back stack instead of
                    // pushing a new destination. The other two callbacks push destinations, so
                    // back returns to this screen.
                    OnboardingRecommendScreen(
                        viewModel = viewModel,
                        onRequestNavigateToComicDetail = { comicId ->
                            findNavController().navigate(palcyNavigation = ComicDetailNavigation(comicId))
                        },
                        onRequestNavigateToHome = { findNavController().popBackStack(R.id.onboarding_navigation, true) },
                        onRequestNavigateToAdvertiseList = {
                            findNavController().navigate(palcyNavigation = AdvertiseListNavigation)
                        },
                        windowSizeClass = calculateWindowSizeClass(activity = requireActivity())
                    )
                }
            }
        }
    }
}
