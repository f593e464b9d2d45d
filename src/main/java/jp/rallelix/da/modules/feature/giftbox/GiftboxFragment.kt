/*
 * Hosts the giftbox screen in a fragment by returning a ComposeView that draws GiftboxScreen
 * inside AppTheme. The view model is supplied by Koin. The screen's three callbacks become
 * navigation: back pops the back stack, history uses the generated directions, and missions goes
 * through the shared navigate helper. Each callback looks up the NavController when it is clicked.
 */
package jp.rallelix.da.modules.feature.giftbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.MissionsNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import app.theme.AppTheme

internal class GiftboxFragment : PalcyFragment() {
    /**
     * Koin's delegate resolves this lazily and scopes it to the fragment, so it first resolves
     * when setContent runs.
     */
    private val viewModel by viewModel<GiftboxViewModel>()

    /**
     * Reports Giftbox as this fragment's screen type.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Giftbox

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    GiftboxScreen(
                        viewModel = viewModel,
                        onClickBackArrow = { findNavController().popBackStack() },
                        onClickHistory = {
                            findNavController().navigate(
                                GiftboxFragmentDirections.actionGiftboxFragmentToGiftboxHistoryFragment()
                            )
                        },
                        onClickMission = {
                            findNavController().navigate(palcyNavigation = MissionsNavigation)
                        },
                    )
                }
            }
        }
    }
}
