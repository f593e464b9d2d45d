/*
 * Shows the horoscope screen as Compose content inside a fragment, built from two state flows of a
 * Koin-injected view model. The screen gets those states, the window size class and three
 * callbacks: reload through the view model, pop the navigation back stack, and dispatch a viewer
 * navigator for the value the screen passes.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2023

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import composehost.ComposablePreviewHost
import palcyfragment.PalcyBaseFragment
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.PalcyScreenType
import jp.rallelix.da.modules.core.interfaces.dispatch
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewer.ViewerNavigator

class HoroscopePalcy2023Fragment : PalcyBaseFragment() {

    private val viewModel by viewModel<HoroscopeViewModel>()
    override val palcyScreenType: PalcyScreenType
        get() = PalcyScreenType.PalcyScreenTypeHoroscope

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return ComposeView(requireContext()).apply {
            setContent {
                ComposablePreviewHost {
                    // The State holders, not their current values, go to Horoscope2023Screen, so
                    // reads and recomposition happen inside the screen.
                    val aURLs = viewModel.horoscopeState().collectAsState()
                    val myHoroscopeEntity = viewModel.screenState().collectAsState()
                    // Loading hangs on the onStart hook of LifecycleEffect rather than on
                    // composition alone.
                    LifecycleEffect(onStart = { viewModel.getHoroscope2023() })
                    // The same activity feeds both the window size class and the viewer navigator.
                    val activity = requireActivity()
                    Horoscope2023Screen(
                        aURLs,
                        myHoroscopeEntity,
                        calculateWindowSizeClass(activity),
                        viewModel::getHoroscope2023,
                        { findNavController().popBackStack() },
                        { dispatch(ViewerNavigator.create(activity, it)) }
                    )
                }
            }
        }
    }
}
