/*
 * Shows the event history screen inside a Compose view and connects it to a Koin-provided view
 * model. When the screen is first composed it starts a history load. The pull-to-refresh indicator
 * follows the view model's refreshing flag, and pulling calls its reload. Retrying after an error,
 * opening a stamp rally entry and going back are passed in as callbacks.
 */
package jp.rallelix.da.modules.feature.mypage.history.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.StamprallyNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.AppTheme.wrapContent

class EventHistoryFragment : PalcyFragment() {

    private val viewModel: EventHistoryViewModel by viewModel()

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.HistoryEvent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).also {
            it.setContent {
                // The Unit key makes the load run once each time this composition starts, not on
                // every recomposition.
                LaunchedEffect(Unit) {
                    viewModel.loadHistory()
                }
                // The value is read once, so the refresh holder and the screen get the same value
                // in each recomposition.
                val isPullRefreshing = viewModel.isPullRefreshing
                val pullRefreshState = rememberPullRefreshStateHolder(
                    refreshing = isPullRefreshing,
                    onRefresh = viewModel::reloadHistoryOnPullRefresh
                )
                wrapContent {
                    EventHistoryScreen(
                        rememberLazyListState(),
                        pullRefreshState,
                        isPullRefreshing,
                        viewModel.stamprallySheetsState,
                        viewModel::reloadHistoryOnError,
                        { findNavController().navigate(palcyNavigation = StamprallyNavigation(it)) },
                        requireActivity().onBackPressedDispatcher::onBackPressed,
                    )
                }
            }
        }
    }
}
