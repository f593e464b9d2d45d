package jp.rallelix.da.modules.feature.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.navigation.action.RequestMainFragmentAction
import app.theme.AppTheme
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.FollowAllComicsNavigation
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import jp.rallelix.da.modules.feature.favorite.comics.FavoriteComicsViewModel
import jp.rallelix.da.modules.feature.favorite.readhistory.FavoriteReadHistoryViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteRootFragment : PalcyFragment() {

    /**
     * These three are scoped to this fragment, so they survive configuration changes and are
     * cleared only when the fragment is finally destroyed.
     */
    private val viewModel by viewModel<FavoriteRootViewModel>()

    private val favoriteComicsViewModel by viewModel<FavoriteComicsViewModel>()

    private val favoriteReadHistoryViewModel by viewModel<FavoriteReadHistoryViewModel>()

    /**
     * Scoped to the activity rather than this fragment, so this ScreenTypeViewModel instance is
     * shared with other fragments of the same activity.
     */
    private val scrollerViewModel by sharedViewModel<ScreenTypeViewModel>()

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Favorite

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole screen is a ComposeView, so no XML layout is inflated here.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme.wrapContent {
                    FavoriteRootScreen(
                        navController = findNavController(),
                        viewModel = viewModel,
                        favoriteComicsViewModel = favoriteComicsViewModel,
                        favoriteReadHistoryViewModel = favoriteReadHistoryViewModel,
                        scrollerViewModel = scrollerViewModel,
                        startFavoriteAll = { navigateToFollowAllComics() },
                        startHome = { openHome() },
                        startComicDetail = { comicId -> openComicDetail(comicId) },
                        startGiftBox = { navigateToGiftBox() },
                    )
                }
            }
        }
    }

    private fun navigateToFollowAllComics() {
        findNavController().navigate(FollowAllComicsNavigation)
    }

    private fun openHome() {
        // Home is not a destination in this NavController; it is requested through a dispatched
        // action, unlike the other navigation targets.
        RequestMainFragmentAction(RequestMainFragmentAction.Type.HOME).dispatch()
    }

    private fun openComicDetail(comicId: String) {
        findNavController().navigate(ComicDetailNavigation(comicId))
    }

    private fun navigateToGiftBox() {
        findNavController().navigate(GiftBoxNavigation)
    }
}
