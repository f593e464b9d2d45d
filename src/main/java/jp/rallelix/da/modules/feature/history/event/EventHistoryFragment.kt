/*
 * Shows the event history as a Compose screen inside a fragment, driven by an
 * EventHistoryViewModel obtained through Koin. On first composition it asks the view model to load
 * history. Pull-to-refresh and confirming an error both call reload methods on that same view
 * model. Tapping a stamp rally navigates using its id, and back is handed to the activity's back
 * dispatcher.
 */
package jp.rallelix.da.modules.feature.history.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.compose.theme.AppTheme
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.core.navigation.StamprallyNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventHistoryFragment : PalcyFragment() {
    override val palcyScreenType: PalcyScreen.Type
        get() = PalcyScreen.Type.EventHistory

    /**
     * Resolved lazily through Koin and scoped to this fragment, so it outlives recompositions and
     * configuration changes.
     */
    private val viewModel: EventHistoryViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The Unit key runs the load once per composition, not on each recomposition; a
                // recreated view, such as when returning from the back stack, loads again.
                LaunchedEffect(Unit) {
                    viewModel.loadHistory()
                }
                // Read once so the refresh indicator and the screen see the same value
                val isPullRefreshing = viewModel.isPullRefreshing()
                // The state is remembered, but each recomposition passes the current flag, so the
                // indicator follows the view model.
                val pullRefreshState = rememberPullRefreshState(
                    refreshing = isPullRefreshing,
                    onRefresh = viewModel::reloadHistoryOnPullRefresh,
                )
                AppTheme {
                    EventHistoryScreen(
                        lazyListState = rememberLazyListState(),
                        pullRefreshState = pullRefreshState,
                        isRefreshing = isPullRefreshing,
                        stamprallySheetsState = viewModel.stamprallySheetsState,
                        onErrorConfirmed = viewModel::reloadHistoryOnError,
                        onClickStamprally = { stamprallyId ->
                            findNavController().navigate(StamprallyNavigation(stamprallyId))
                        },
                        onBackClick = requireActivity().onBackPressedDispatcher::onBackPressed,
                    )
                }
            }
        }
    }
}
