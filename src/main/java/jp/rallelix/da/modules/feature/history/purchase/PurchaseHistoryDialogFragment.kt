/*
 * Shows the purchase (expense) history as a paged list inside a dialog. The Compose content
 * collects the paging flow from the Koin-provided PurchaseHistoryViewModel and passes the items to
 * PurchaseHistoryScreen, with a DialogAppBar as its top slot. Tapping an entry navigates to that
 * comic's detail screen. The back button sends the press through the activity's back dispatcher
 * instead of dismissing the dialog directly.
 */
package jp.rallelix.da.modules.feature.history.purchase

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import androidx.paging.compose.collectAsLazyPagingItems
import jp.rallelix.da.modules.core.compose.DialogAppBar
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyDialogFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseHistoryDialogFragment : PalcyDialogFragment() {

    private val viewModel by viewModel<PurchaseHistoryViewModel>()

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.HistoryPurchase

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                // collectAsLazyPagingItems turns pagingFlow into LazyPagingItems, which recompose
                // the list as each page loads.
                val expenseHistories = viewModel.pagingFlow.collectAsLazyPagingItems()
                // The same list state goes to the screen and to the app bar, so the bar sees the
                // list's scroll position.
                val listState = rememberLazyListState()
                PurchaseHistoryScreen(
                    items = expenseHistories,
                    onItemClick = ::navigateToComicDetail,
                    lazyListState = listState
                ) {
                    // Passed as the trailing lambda, the app bar fills PurchaseHistoryScreen's
                    // last content parameter.
                    DialogAppBar(
                        state = listState,
                        title = stringResource(R.string.purchase_history_title),
                        onClick = requireActivity().onBackPressedDispatcher::onBackPressed
                    )
                }
            }
        }

        // The Compose view is the dialog's whole body, and the DialogTheme style is applied
        // through the builder.
        return AlertDialog.Builder(requireContext(), R.style.DialogTheme)
            .setView(composeView)
            .create()
    }

    /**
     * Only the comic id from the tapped history entry is passed on to the comic detail navigation.
     */
    private fun navigateToComicDetail(expenseHistory: ExpenseHistory) {
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(expenseHistory.comicId))
    }
}
