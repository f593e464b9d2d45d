/*
 * Shows one kind of coin history, purchases or expenses, as a paged list in a Groupie adapter,
 * with the kind taken from the fragment arguments that newInstance sets. onViewCreated sets up the
 * list and its divider decoration, then starts the matching loader with a null key for the first
 * page. Each loader observes a result from the shared view model for the view's lifetime and
 * replaces the adapter contents with the rows it builds. The last row is either a retry row for
 * the same key or a loading row for the next key.
 */
package jp.rallelix.da.modules.feature.history.coin

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.extensions.stringHashCode
import app.extensions.viewBinding
import app.loading.LoadingLineItem
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration.Divider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.resources.R.color
import jp.rallelix.da.modules.core.resources.R.dimen
import jp.rallelix.da.modules.feature.history.R
import jp.rallelix.da.modules.feature.history.databinding.FragmentCoinHistoryChildBinding
import jp.rallelix.da.modules.feature.history.purchase.ExpenseHistoryItem
import jp.rallelix.da.modules.item.error.ErrorLineItem
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CoinHistoryChildFragment : Fragment(R.layout.fragment_coin_history_child), ExpenseHistoryItem.TapListener {

    private val binding: FragmentCoinHistoryChildBinding by viewBinding(FragmentCoinHistoryChildBinding::bind)
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val viewModel: CoinHistoryViewModel by sharedViewModel()

    /**
     * Read from the arguments on every access. A missing argument falls back to UNKNOWN, which
     * shows only the empty item.
     */
    private val historyType: CoinHistoryType
        get() = requireArguments().getParcelable<CoinHistoryType>(KEY_HISTORY_TYPE)
            ?: CoinHistoryType.UNKNOWN

    /**
     * A null key means the first page, so the list is first reset to a single loading row. For
     * later keys the current rows stay until the result arrives.
     */
    private fun loadExpenseItems(nextPagingKey: Int?) {
        if (nextPagingKey == null) {
            groupAdapter.update(listOf(LoadingLineItem()))
        }
        viewModel.fetchExpenseHistories(nextPagingKey).observe(viewLifecycleOwner) { result ->
            val items = buildList<Group> {
                // On a failed result nothing is added, so the update below empties the list.
                if (result.isSuccess) {
                    val detail = result.requireValue
                    if (detail.histories.isNotEmpty()) {
                        addAll(detail.histories.map { ExpenseHistoryItem(it, this@CoinHistoryChildFragment) })
                    } else {
                        clear()
                        // An empty page still gets the error or next-page row after the empty
                        // item.
                        add(EmptyHistoryItem)
                    }
                    // A successful result can still carry an exception. In that case the error row
                    // retries the same key instead of moving on.
                    if (result.exception != null) {
                        add(ErrorLineItem { loadExpenseItems(nextPagingKey) })
                    } else {
                        val nextKey = detail.nextPagingKey
                        if (nextKey != null) {
                            // The key is converted with toInt before it is passed to the next
                            // load.
                            val page = nextKey.toInt()
                            // The id is derived from the page, so each page's loading row diffs as
                            // its own item. For example, key 3 hashes "loading_line_3", while key
                            // 4 gives a different id.
                            add(LoadingLineItem(itemId = "loading_line_$page".stringHashCode()) {
                                loadExpenseItems(page)
                            })
                        }
                    }
                }
            }
            // The adapter receives exactly this list, so the rows shown come only from this
            // result's histories plus its last row.
            groupAdapter.update(items)
        }
    }

    private fun loadPurchaseItems(nextPagingKey: Int?) {
        if (nextPagingKey == null) {
            groupAdapter.update(listOf(LoadingLineItem()))
        }
        // Same flow as loadExpenseItems, but the rows are CoinHistoryPurchaseItem and take no tap
        // listener.
        viewModel.fetchPurchaseHistories(nextPagingKey).observe(viewLifecycleOwner) { result ->
            val items = buildList<Group> {
                if (result.isSuccess) {
                    val detail = result.requireValue
                    if (detail.histories.isNotEmpty()) {
                        addAll(detail.histories.map { CoinHistoryPurchaseItem(it) })
                    } else {
                        clear()
                        add(EmptyHistoryItem)
                    }
                    if (result.exception != null) {
                        add(ErrorLineItem { loadPurchaseItems(nextPagingKey) })
                    } else {
                        val nextKey = detail.nextPagingKey
                        if (nextKey != null) {
                            val page = nextKey.toInt()
                            add(LoadingLineItem(itemId = "loading_line_$page".stringHashCode()) {
                                loadPurchaseItems(page)
                            })
                        }
                    }
                }
            }
            groupAdapter.update(items)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            setVertical()
            updateAdapter(groupAdapter)
            // Gives history rows a right-inset divider when the next row is of the same kind.
            addItemDecoration(CoinHistoryItemDecoration(this, groupAdapter))
        }

        when (historyType) {
            CoinHistoryType.PURCHASE -> {
                loadPurchaseItems(null)
            }
            CoinHistoryType.EXPENSE -> {
                loadExpenseItems(null)
            }
            CoinHistoryType.UNKNOWN -> {
                // With no valid type nothing is fetched.
                groupAdapter.updateAsync(listOf(EmptyHistoryItem))
            }
        }
    }

    override fun tapExpenseHistory(expenseHistory: ExpenseHistory) {
        // Opens comic detail for the tapped expense's comicId.
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(expenseHistory.comicId))
    }

    // Insets the divider between two consecutive history items of the same kind.
    private class CoinHistoryItemDecoration(view: RecyclerView, groupAdapter: GroupAdapter<GroupieViewHolder>) : GroupieItemDecoration(groupAdapter) {

        private val dividerColor =
            ContextCompat.getColor(view.context, color.divider)
        private val defaultSpacing =
            view.resources.getDimensionPixelOffset(dimen.divider_height)
        private val expenseSpacing =
            view.resources.getDimensionPixelOffset(R.dimen.expense_history_divider_inset)
        private val purchaseSpacing =
            view.resources.getDimensionPixelOffset(R.dimen.purchase_history_divider_inset)

        /**
         * Starts from a full-width divider of the default height. The right margin is added only
         * when both rows are purchases or both are expenses, so a purchase row followed by a
         * loading or error row keeps the full-width divider.
         */
        override fun getBottomDivider(
            currentItem: Item<*>,
            nextItem: Item<*>,
            view: View,
            parent: RecyclerView
        ): Divider {
            var divider = Divider(defaultSpacing, color = dividerColor)
            when (currentItem) {
                is CoinHistoryPurchaseItem -> {
                    if (nextItem is CoinHistoryPurchaseItem) {
                        divider = divider.copy(marginRight = purchaseSpacing)
                    }
                }
                is ExpenseHistoryItem -> {
                    if (nextItem is ExpenseHistoryItem) {
                        divider = divider.copy(marginRight = expenseSpacing)
                    }
                }
            }
            return divider
        }
    }

    companion object {
        private const val KEY_HISTORY_TYPE = "key_coin_history_type"

        /**
         * The type is stored in the arguments bundle so that historyType can read it back through
         * getParcelable, including after the fragment is recreated.
         */
        fun newInstance(type: CoinHistoryType): CoinHistoryChildFragment =
            CoinHistoryChildFragment().apply {
                arguments = bundleOf(KEY_HISTORY_TYPE to type)
            }
    }
}
