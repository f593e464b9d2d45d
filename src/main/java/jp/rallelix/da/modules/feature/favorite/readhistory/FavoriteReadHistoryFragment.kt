package jp.rallelix.da.modules.feature.favorite.readhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import jp.rallelix.da.modules.action.core.error.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.PalcyScreenType
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.favorite.item.FavoriteItem
import base.PalcyBaseFragment
import resources.StringIds
import tracking.favorite.FavoriteAddEvent
import tracking.favorite.FavoriteRemoveEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import navigation.ViewerNavigator
import mission.MissionAchievedAction

internal class FavoriteReadHistoryFragment : PalcyBaseFragment() {

    private val viewModel: ReadHistoryViewModel by viewModel()
    override val palcyScreenType: PalcyScreenType
        get() = PalcyScreenType.FavoriteReadHistory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val uiState = viewModel.uiState.collectAsState()
                val listState = uiState.value
                val history = viewModel.history.collectAsState()

                val lazyListState = rememberLazyListState()
                // Kept separate from lazyListState so the age-limit view keeps its own scroll
                // position.
                val scrollStateForAgeLimit = rememberLazyListState()
                val isInitialized = remember {
                    // Initialized only once the state is Ready and history has loaded;
                    // derivedStateOf means readers recompose only when that combined result flips.
                    derivedStateOf { uiState.value is ReadHistoryState.Ready && history.value != null }
                }

                val snackbarHostState = remember { SnackbarHostState() }
                // Keyed on Unit, so the collector starts once and is not restarted on
                // recomposition; when no HTTP message is available the default error text is
                // shown.
                LaunchedEffect(Unit) {
                    viewModel.showErrorSnackbarEffect.collect { exception ->
                        snackbarHostState.showSnackbar(
                            exception.getHttpErrorMessageWithCode() ?: getString(StringIds.defaultErrorMessage)
                        )
                    }
                }
                // Reloads on every resume, so changes made on other screens appear when the user
                // returns.
                LifecycleEffect(onResume = { viewModel.refresh() })
                val activity = requireActivity()
                // When history is removed, the list is cleared before refreshing, so old rows are
                // not shown while the reload runs.
                FavoriteReadHistoryScreen(
                    uiState = listState,
                    history = history.value,
                    windowSizeClass = calculateWindowSizeClass(activity = activity),
                    listState = lazyListState,
                    scrollStateForAgeLimit = scrollStateForAgeLimit,
                    snackbarHostState = snackbarHostState,
                    isInitialized = isInitialized.value,
                    onClick = {
                        dispatch(ViewerNavigator.create(requireActivity(), it))
                    },
                    onFavoriteClick = {
                        if (it.isFavorited) {
                            removeFavorite(it)
                        } else {
                            addFavorite(it)
                        }
                    },
                    retryLoadComics = { viewModel.refresh() },
                    onRemoveHistory = {
                        viewModel.clearList()
                        viewModel.refresh()
                    }
                )
            }
        }
    }

    private fun addFavorite(comic: FavoriteItem) {
        FavoriteAddEvent(comic.id, comic.title).track()
        viewModel.addFavorite(comic.id)
            .observe(viewLifecycleOwner) { result ->
                val achievedMission = result.achievedMission
                // The mission screen is shown only when adding this favorite completed a mission.
                if (achievedMission != null) {
                    dispatch(
                        MissionAchievedAction(
                            requireActivity(),
                            achievedMission
                        )
                    )
                }
                // Runs only after the add result arrives; the fetched ticket summary is stored
                // first, then the same summary is passed to purchase.
                viewModel.loadComicDetail(comic.id)
                    .observe(viewLifecycleOwner) {
                        viewModel.updateTicketSummary(
                            comic.id,
                            it.comicTicketSummary
                        )
                        viewModel.purchase(
                            requireContext(),
                            comic.id,
                            comic.title,
                            comic.ticket,
                            it.comicTicketSummary
                        )
                    }
            }
    }

    private fun removeFavorite(comic: FavoriteItem) {
        FavoriteRemoveEvent(comic.id, comic.title).track()
        viewModel.removeFromFavorite(comic.id)
            .observe(viewLifecycleOwner) {
                // Both deletions use the id from the removal result rather than the tapped item.
                viewModel.removeHistory(it.id)
                viewModel.deleteFavorite(requireContext(), it.id)
            }
    }

    companion object {
        fun newInstance() = FavoriteReadHistoryFragment()
    }
}
