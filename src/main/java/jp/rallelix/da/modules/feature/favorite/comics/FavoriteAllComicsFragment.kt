package jp.rallelix.da.modules.feature.favorite.comics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import jp.rallelix.da.modules.core.resources.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteAllComicsFragment : PalcyFragment() {

    private val viewModel: FavoriteAllComicsViewModel by viewModel<FavoriteAllComicsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // Runs on every start, including the return from comic detail, so the list picks
                // up changes made while this screen was stopped.
                LifecycleEffect(
                    onStart = {
                        viewModel.loadAllFavoriteComics(
                            isSwipeRefresh = false,
                            requireScrollToTop = false,
                        )
                    }
                )
                val snackBarHostState = remember { SnackbarHostState() }
                // Keyed on Unit, so one collector lives for the whole composition. showSnackbar
                // suspends until the snackbar is dismissed, so errors arriving meanwhile wait
                // their turn.
                LaunchedEffect(Unit) {
                    viewModel.showErrorSnackbarEffect.collect {
                        // Falls back to the generic message when the error carries no HTTP
                        // message.
                        val errorMessage = it.getHttpErrorMessageWithCode() ?: getString(R.string.error_message_default)
                        snackBarHostState.showSnackbar(errorMessage)
                    }
                }
                val allFavoriteState by viewModel.favoriteAllState.collectAsState()
                // Held in the view model so the scroll position survives the view being rebuilt
                // after navigating back.
                val lazyLiseState = viewModel.lazyListState
                val isPullRefreshing = viewModel.isPullRefreshing
                // The sort-order callback must update the order before reloading so that the load
                // uses the new order.
                FavoriteAllComicsScreen(
                    favoriteAllState = allFavoriteState,
                    lazyListState = lazyLiseState,
                    snackbarHostState = snackBarHostState,
                    isPullRefreshing = isPullRefreshing,
                    onClickItem = { comicId -> startComicDetail(comicId) },
                    onReload = {
                        viewModel.loadAllFavoriteComics(
                            isSwipeRefresh = false,
                            requireScrollToTop = false,
                        )
                    },
                    onRefresh = {
                        viewModel.loadAllFavoriteComics(
                            isSwipeRefresh = true,
                            requireScrollToTop = false,
                        )
                    },
                    onClickBackArrow = requireActivity().onBackPressedDispatcher::onBackPressed,
                    onSelectFavoriteSortOrder = { sortOrder ->
                        viewModel.updateFavoriteSortOrder(sortOrder)
                        viewModel.loadAllFavoriteComics(
                            isSwipeRefresh = false,
                            requireScrollToTop = true,
                        )
                    }
                )
            }
        }
    }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType = PalcyScreenTypeProvider.ScreenType.FavoriteAll

    private fun startComicDetail(comicId: String) {
        // Recorded before navigating, while this fragment is still attached.
        viewModel.updateFavoriteTabOpenedTimestamp()
        findNavController().navigate(ComicDetailNavigation(comicId))
    }
}
