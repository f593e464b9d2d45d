/*
 * Hosts a Compose screen of favorite comics, backed by a view model that Koin injects. While the
 * fragment is started, it listens for navigation destination changes. When the user moves from a
 * favorite tab (FollowFragment or FavoriteAllComicsFragment) to any other fragment destination, it
 * has the view model update the favorite-tab opened timestamp. Each start also requests a load of
 * favorite comics. The screen gets its navigation to the all-comics list, home and comic detail as
 * callbacks.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.palcy.PalcyFragment as PalcyBaseFragment
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType as PalcyScreenType
import jp.rallelix.da.modules.core.interfaces.Dispatcher.dispatch
import jp.rallelix.da.modules.core.navigation.FollowAllComicsNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.follow.FollowFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.AppTheme
import app.navigation.action.RequestMainFragmentAction as ScreenTransition
import comicnavigation.ComicNavigation as ViewerNavigator

class FavoriteComicsFragment : PalcyBaseFragment() {

    override val palcyScreenType: PalcyScreenType
        get() = PalcyScreenType.FavoriteList

    companion object {
        fun newInstance() =
            FavoriteComicsFragment()
    }

    private val viewModel by viewModel<FavoriteComicsViewModel>()

    /**
     * Starts false, so the first destination seen can never trigger a timestamp update.
     */
    private var isFavoriteTabSelected = false

    // お気に入りタブから離れたときにタブを開いた時刻を更新する
    private val onDestinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            val previousIsFavoritesTabSelected = isFavoriteTabSelected
            // Destinations that are not fragment destinations return early and leave the flag as
            // it was, so the next change is compared with the last fragment destination.
            val destinationTag = destination as? FragmentNavigator.Destination ?: return@OnDestinationChangedListener
            val favoriteTabClassNames = listOf(
                FollowFragment::class.java.name,
                FavoriteAllComicsFragment::class.java.name
            )
            // The match is on fully qualified class names, so only these two fragment classes
            // count as favorite tabs.
            isFavoriteTabSelected = favoriteTabClassNames.contains(destinationTag.className)

            // Only the true-to-false edge updates: going from Follow to FavoriteAll keeps the flag
            // true and does nothing, while leaving FavoriteAll for another fragment updates once.
            if (previousIsFavoritesTabSelected &&
                !isFavoriteTabSelected
            ) {
                viewModel.updateFavoriteTabOpenedTimestamp()
            }
        }

    private fun startComicDetail(id: String) {
        // Updates the timestamp directly before the viewer opens, without waiting for the
        // destination listener.
        viewModel.updateFavoriteTabOpenedTimestamp()
        dispatch(ViewerNavigator.open(requireActivity(), id))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme.wrapContent {
                // The listener is attached only between start and stop. Every start requests a
                // load.
                LifecycleEffect(
                    onStart = {
                        findNavController().addOnDestinationChangedListener(onDestinationChangedListener)
                        viewModel.loadFavoriteComics()
                    },
                    onStop = {
                        findNavController().removeOnDestinationChangedListener(onDestinationChangedListener)
                    },
                )

                // The screen shows its own errors in a snackbar.
                FavoriteComicsScreen(
                    startFavoriteAll = { findNavController().navigate(palcyNavigation = FollowAllComicsNavigation) },
                    startHome = { dispatch(ScreenTransition(ScreenTransition.Type.HOME)) },
                    startComicDetail = { id -> startComicDetail(id) },
                    viewModel = viewModel,
                )
            }
        }
    }
}
