/*
 * Hosts the mission top screen in a ComposeView themed with AppTheme and turns its callbacks into
 * navigation. The sheet id from the navigation arguments seeds the screen. Back pops the stack,
 * help opens a landing page for a fixed URL, the gift box opens its own destination, and a
 * mission's link is navigated through the activity and nav controller.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.theme.AppTheme
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.LandingPageNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MissionsFragment : Fragment() {

    /**
     * Scoped to the activity through Koin, so its sheet state survives this fragment being
     * recreated and can be shared within the same activity.
     */
    private val viewModel: MissionViewModel by activityViewModel()
    private val args by navArgs<MissionsFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                MissionTopScreen(
                    viewModel = viewModel,
                    initialSheetId = args.missionSheetId,
                    onClickBackArrow = { findNavController().popBackStack() },
                    onClickHelp = { findNavController().navigate(palcyNavigation = LandingPageNavigation(HELP_URL)) },
                    onClickGiftbox = { findNavController().navigate(palcyNavigation = GiftBoxNavigation) },
                    openMissionUrl = { mission ->
                        mission.link?.let { link ->
                            link.navigate(
                                activity = requireActivity(),
                                navController = findNavController(),
                            )
                        }
                    },
                )
            }
        }
    }

    companion object {
        /**
         * Passed to LandingPageNavigation when the help action is clicked.
         */
        private const val HELP_URL = "https://help.example/introduction/202009/missions.html"
    }
}
