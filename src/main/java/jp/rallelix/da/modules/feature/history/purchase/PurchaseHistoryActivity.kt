/*
 * Shows the purchase history as a paged list. onCreate sets up the toolbar and list and shows a
 * full loading placeholder. It then observes the view model's expense histories and replaces the
 * list with history rows plus loading lines. Each loading line calls loadExpenseHistories when
 * shown, which fetches one page by key and rebuilds the adapter contents from the rows already
 * shown. The single GroupAdapter is the shared state: the divider decoration takes it, and paging
 * reads it back to keep earlier rows.
 */
package jp.rallelix.da.modules.feature.history.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.PurchaseHistoryBinding
import history.LoadErrorItem
import history.R
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration as DividerDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory
import app.loading.LoadingFillItem as LoadingItem
import app.loading.LoadingLineItem
import comicnavigation.ComicNavigation
import routing.NavigationAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the tap listener for each ExpenseHistoryItem it creates, passing itself as the item's
 * second constructor argument.
 */
class PurchaseHistoryActivity : AppCompatActivity(), PalcyScreen, ExpenseHistoryItem.TapListener {

    companion object {

        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PurchaseHistoryActivity::class.java)
        }

        /**
         * Builds the intent from the action's activity and starts it from that same activity.
         */
        fun start(action: NavigationAction): Unit =
            action.activity.startActivity(createIntent(action.activity))
    }

    /**
     * Reports this screen as HistoryPurchase through PalcyScreenTypeProvider.
     */
    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.HistoryPurchase

    private val viewModel by viewModel<PurchaseHistoryViewModel>()

    /**
     * Inflated on first access, which is setContentView in onCreate, so the later toolbar and
     * recyclerView accesses reuse the same views.
     */
    private val binding by lazy { PurchaseHistoryBinding.inflate(layoutInflater) }

    /**
     * Created at construction so the divider decoration and both result handlers share one
     * instance; loadExpenseHistories reads its current rows back to keep earlier pages.
     */
    private val itemAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.run {
            setNavigationIcon(R.drawable.navigation_icon)
            setNavigationOnClickListener { finish() }
            setTitle(R.string.purchase_history_title)
        }

        binding.recyclerView.run {
            setScrollElevation(binding.appBar, R.dimen.app_bar_scroll_elevation, R.dimen.app_bar_elevation)
            setOverScrollNeverMode()
            setVertical()
            updateAdapter(itemAdapter)
            addItemDecoration(
                DividerDecoration(
                    context,
                    itemAdapter,
                    R.color.divider,
                    R.dimen.divider_height,
                    listOf(R.dimen.divider_inset)
                )
            )
            // Placeholder until the first result arrives; the first itemAdapter.update drops it
            // because the new list does not contain it.
            itemAdapter.add(LoadingItem())
        }

        viewModel.expenseHistories().observe(this) { result ->
            val items = mutableListOf<Item<*>>()
            if (result.isSuccess) {
                val historiesDetail = result.requireValue
                // On success the list always starts with a loading line that reloads from the first
                // page (null key) when it shows.
                items.add(
                    LoadingLineItem("loading_line".stableId()) {
                        loadExpenseHistories(null)
                    })
                if (historiesDetail.expenseHistories.isNotEmpty()) {
                    items.addAll(historiesDetail.expenseHistories.map {
                        ExpenseHistoryItem(
                            it,
                            this
                        )
                    })
                }
                // Only a non-null key adds a paging line. The key is part of the stable id, so the
                // line for key 20 gets the id of "loading_line_20", which differs from the top
                // line and from later page lines.
                historiesDetail.nextPagingKey?.also {
                    items.add(
                        LoadingLineItem(
                            itemId = "loading_line_$it".stableId(),
                        ) {
                            loadExpenseHistories(it)
                        })
                }
            }
            // A failure adds a single loading line with the null key, so showing it retries from
            // the first page.
            if (result.exception != null) {
                items.add(
                    LoadingLineItem("loading_line".stableId()) {
                        loadExpenseHistories(null)
                    })
            }
            itemAdapter.update(items)
        }
    }

    /**
     * A null key rebuilds the list from scratch. Any other key keeps the current rows and drops
     * only the loading line that asked for this page and any LoadErrorItem, so repeated failures
     * don't stack error rows. Example: with key 20 the "loading_line_20" row is removed and the
     * page is appended, followed by a "loading_line_40" row if the result's next key is 40.
     */
    private fun loadExpenseHistories(nextPagingKey: Long?) {
        viewModel.loadExpenseHistories(nextPagingKey).observe(this) { result ->
            val items = if (nextPagingKey == null) mutableListOf<Item<*>>() else
                (0 until itemAdapter.itemCount).map { itemAdapter.getItem(it) }
                    .filterNot { it.getId() == "loading_line_$nextPagingKey".stableId() || it == LoadErrorItem }
                    .toMutableList()
            if (result.isSuccess) {
                val historiesDetail = result.requireValue

                items.addAll(historiesDetail.expenseHistories.map {
                    ExpenseHistoryItem(
                        it,
                        this
                    )
                })

                if (historiesDetail.nextPagingKey != null) {
                    items.add(
                        LoadingLineItem(
                            itemId = "loading_line_${historiesDetail.nextPagingKey}".stableId(),
                        ) {
                            loadExpenseHistories(historiesDetail.nextPagingKey)
                        })
                }
            }
            // The loading line that asked for this page was already filtered out, so on failure
            // LoadErrorItem ends the list instead.
            if (result.exception != null) {
                items.add(LoadErrorItem)
            }
            itemAdapter.update(items)
        }
    }

    /**
     * Passes the tapped history's comicId to ComicNavigation.open and dispatches the result.
     */
    override fun tapExpenseHistory(expenseHistory: ExpenseHistory) {
        ComicNavigation.open(this, expenseHistory.comicId).dispatch()
    }
}
