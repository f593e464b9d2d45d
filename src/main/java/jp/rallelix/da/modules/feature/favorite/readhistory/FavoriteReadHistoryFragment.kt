/*
 * Hosts the favorite read-history screen as a fragment whose whole view is a Compose tree. The
 * Koin-supplied view model is shared between the resume reload and the screen, and the fragment
 * wires two outgoing navigations: opening a comic by dispatching a viewer action, and moving to
 * the gift box through the navigation controller.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType as PalcyScreenType
import jp.rallelix.da.modules.core.interfaces.Dispatcher.dispatch
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment as PalcyBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import comicnavigation.ComicNavigation as ViewerNavigator

internal class FavoriteReadHistoryFragment : PalcyBaseFragment() {

    /**
     * The Koin delegate creates the view model lazily on first access and scopes it to this
     * fragment, so it survives configuration changes.
     */
    private val viewModel: FavoriteReadHistoryViewModel by viewModel()
    override val palcyScreenType: PalcyScreenType
        get() = PalcyScreenType.FavoriteHistory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext throws unless the fragment is attached.
        return ComposeView(requireContext()).apply {
            setContent {
                // Reloads on every resume, so changes made on other screens appear when the user
                // returns. The screen shows its own errors, follows and the achieved mission.
                LifecycleEffect(onResume = { viewModel.loadReadComicsDetail() })
                FavoriteReadHistoryScreen(
                    startComicDetail = {
                        dispatch(ViewerNavigator.open(requireActivity(), it))
                    },
                    startGiftBox = { findNavController().navigate(palcyNavigation = GiftBoxNavigation) },
                    viewModel = viewModel,
                )
            }
        }
    }

    companion object {
        /**
         * Takes no arguments and sets no Bundle.
         */
        fun newInstance() = FavoriteReadHistoryFragment()
    }
}
