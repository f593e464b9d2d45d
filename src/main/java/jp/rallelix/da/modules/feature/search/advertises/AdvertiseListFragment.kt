/*
 * Shows the advertise list as a Compose screen inside a fragment. The view is a ComposeView themed
 * by wrapContent, fed by a view model from Koin, and given callbacks for back navigation and for
 * opening a comic's detail screen.
 */
package jp.rallelix.da.modules.feature.search.advertises

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.compose.foundation.rememberLazyListStateForever
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.AppTheme.wrapContent

class AdvertiseListFragment : PalcyFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is built in code from requireContext() rather than inflated from a layout, so
        // it needs the fragment to be attached.
        return ComposeView(requireContext()).apply {
            setContent {
                wrapContent {
                    val lazyListState = rememberLazyListStateForever("advertise_list")
                    // Back requests go through the activity's back dispatcher rather than the nav
                    // controller, so any registered back callbacks still run. Comic taps navigate
                    // with the value the screen passes in.
                    AdvertiseListScreen(
                        viewModel = viewModel,
                        lazyListState = lazyListState,
                        onRequestPopBackStack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                        onRequestNavigateToComicDetail = {
                            this@AdvertiseListFragment.findNavController().navigate(palcyNavigation = ComicDetailNavigation(it))
                        },
                    )
                }
            }
        }
    }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.AdvertiseList

    /**
     * Koin resolves this lazily on first read, which happens during composition. That makes its
     * place after onCreateView harmless, and the instance is scoped to this fragment.
     */
    private val viewModel: AdvertiseListViewModel by viewModel()
}
