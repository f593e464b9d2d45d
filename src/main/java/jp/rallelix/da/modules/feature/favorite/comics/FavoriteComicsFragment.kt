package jp.rallelix.da.modules.feature.favorite.comics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import fragment.PalcyBaseFragment
import jp.rallelix.da.modules.action.core.error.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.compose.foundation.rememberLazyListStateForever
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.PalcyScreenType
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.navigation.FollowAllComicsNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.favorite.FollowFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import reflect.classNameOf
import resources.StringIds
import theme.ComposablePreviewHost
import transition.ScreenTransition
import viewer.ViewerNavigator

class FavoriteComicsFragment : PalcyBaseFragment() {

    override val palcyScreenType: PalcyScreenType
        get() = PalcyScreenType.FavoriteComics

    companion object {
        fun newInstance() =
            FavoriteComicsFragment()
    }

    private val viewModel by viewModel<FavoriteComicsViewModel>()

    private var isFavoriteTabSelected = false

    // お気に入りタブから離れたときにタブを開いた時刻を更新する
    private val onDestinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            val previousIsFavoritesTabSelected = isFavoriteTabSelected
            // Non-fragment destinations return here without touching the flag, so the previous tab
            // state carries over to the next fragment destination.
            val destinationTag = destination as? FragmentNavigator.Destination ?: return@OnDestinationChangedListener
            val favoriteTabClassNames = listOf(
                classNameOf(FollowFragment::class),
                classNameOf(FavoriteAllComicsFragment::class)
            )
            // Both the follow screen and the all-comics screen count as the favorite tab.
            isFavoriteTabSelected = favoriteTabClassNames.contains(destinationTag.className)

            // Only a move from a favorite screen to any other screen counts as leaving. Because
            // the flag starts false, the first destination change never updates the timestamp.
            if (previousIsFavoritesTabSelected &&
                !isFavoriteTabSelected
            ) {
                viewModel.updateFavoriteTabOpenedTimestamp()
            }
        }

    private fun startComicDetail(id: String) {
        // Opening a comic detail also counts as leaving the tab, so the timestamp is updated here
        // as well.
        viewModel.updateFavoriteTabOpenedTimestamp()
        dispatch(ViewerNavigator.createComicDetail(requireActivity(), id))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ComposablePreviewHost {
                val favoriteState = viewModel.favoriteState.collectAsState()
                val favoriteModel = viewModel.favoriteModel.collectAsState()
                val listState = rememberLazyListStateForever(key = "favorite_comics")
                val isListVisible by remember {
                    derivedStateOf {
                        // True only while a load is running and earlier results already exist.
                        favoriteState.value is FavoriteState.Loading && favoriteModel.value != null
                    }
                }

                // The listener is attached only between start and stop. Every start requests a
                // load that keeps the cache.
                LifecycleEffect(
                    onStart = {
                        findNavController().addOnDestinationChangedListener(onDestinationChangedListener)
                        viewModel.loadFavoriteComics(isReload = false, shouldClearCache = false)
                    },
                    onStop = {
                        findNavController().removeOnDestinationChangedListener(onDestinationChangedListener)
                    },
                )

                val snackbarHostState = remember { SnackbarHostState() }
                // Collects for as long as this composition lives. Errors without an HTTP message
                // fall back to the default text.
                LaunchedEffect(Unit) {
                    viewModel.showErrorSnackbarEffect.collect {
                        val errorMessage = getHttpErrorMessageWithCode(it) ?: getString(StringIds.defaultErrorMessage)
                        snackbarHostState.showSnackbar(errorMessage)
                    }
                }

                FavoriteComicsScreen(
                    favoriteState = favoriteState,
                    favoriteModel = favoriteModel,
                    listState = listState,
                    snackbarHostState = snackbarHostState,
                    isListVisible = isListVisible,
                    loadNext = { viewModel.loadFavoriteComics(isReload = false, shouldClearCache = false) },
                    reloadFavoriteComics = { viewModel.loadFavoriteComics(isReload = true, shouldClearCache = false) },
                    onOpenComicDetail = { id ->
                        startComicDetail(id)
                    },
                    followAllComics = { navigate(findNavController(), FollowAllComicsNavigation) },
                    navigateHome = {
                        dispatch(ScreenTransition(ScreenTransition.Type.HOME))
                    },
                    onSortOrderChanged = {
                        viewModel.updateFavoriteSortOrder(it)
                        viewModel.loadFavoriteComics(isReload = false, shouldClearCache = true)
                    }
                )
            }
        }
    }
}
