/*
 * Shows the same purchase (expense) history as a full-screen fragment rather than a dialog. Its
 * view is a ComposeView that collects the paging flow from the Koin-provided
 * PurchaseHistoryViewModel and renders it with PurchaseHistoryScreen. The top bar is an AppBar
 * with a back-arrow button that forwards to the activity's back dispatcher. Tapping an item
 * navigates to the comic detail screen for that item's comic id.
 */
package jp.rallelix.da.modules.feature.history.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import androidx.paging.compose.collectAsLazyPagingItems
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseHistoryFragment : PalcyFragment() {

    private val viewModel by viewModel<PurchaseHistoryViewModel>()

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.HistoryPurchase

    /**
     * No XML layout is inflated, so inflater and container are unused and the ComposeView is
     * returned as the fragment's root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            // Paging data is collected into LazyPagingItems, and the list recomposes as further
            // pages arrive.
            val expenseHistories = viewModel.pagingFlow.collectAsLazyPagingItems()
            // The list state is remembered once and shared with the AppBar, which receives the
            // list's scroll position.
            val listState = rememberLazyListState()
            PurchaseHistoryScreen(
                items = expenseHistories,
                onItemClick = ::navigateToComicDetail,
                lazyListState = listState
            ) {
                // The trailing lambda supplies the screen's top bar, and the back-arrow icon is
                // passed as the AppBar's content.
                AppBar(
                    state = listState,
                    title = stringResource(R.string.purchase_history_title),
                    content = {
                        AppBarArrowBackIconButton(
                            onClick = requireActivity().onBackPressedDispatcher::onBackPressed
                        )
                    }
                )
            }
        }
    }

    /**
     * The navigation uses only comicId from the tapped ExpenseHistory, so other fields on the
     * entry do not affect the destination.
     */
    private fun navigateToComicDetail(expenseHistory: ExpenseHistory) {
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(expenseHistory.comicId))
    }
}
