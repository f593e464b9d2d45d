/*
 * Puts the horoscope loading screen inside a fragment by returning a ComposeView that draws
 * HoroscopeLoadingScreen from the view model's state. Loading starts when the content is first
 * composed and again on each reload request. Back goes through the activity's back dispatcher, and
 * picking a comic navigates to its detail.
 */
package jp.rallelix.da.modules.feature.horoscope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.AppTheme

class HoroscopeLoadingFragment : Fragment() {
    private val viewModel: HoroscopeViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                val state = viewModel.state.collectAsState()
                // The Unit key never changes, so this runs once per composition; a view made again
                // by onCreateView composes anew and loads again.
                LaunchedEffect(Unit) {
                    viewModel.loadHoroscope()
                }
                HoroscopeLoadingScreen(
                    state,
                    onClickBackArrow = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    onReload = { viewModel.loadHoroscope() },
                    openComicDetail = { comic ->
                        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comic))
                    },
                )
            }
        }
    }
}
