/*
 * Shows the event history list: the view model is asked to load history, and each `items` list it
 * publishes replaces the contents of a Groupie adapter on a vertical RecyclerView with row
 * dividers. Loading runs in three cases: once in `onCreate`, on every swipe-to-refresh, and
 * whenever the view model emits on `reload`. Taps on rows come back through `tapHistory`, and each
 * emitted value opens itself using this activity.
 */
package jp.rallelix.da.modules.feature.history.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration as DividerDecoration
import historybinding.EventHistoryBinding
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.feature.mypage.history.event.EventHistoryViewModel
import routing.NavigationAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventHistoryActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, EventHistoryActivity::class.java)
        }

        /**
         * 遷移
         */
        fun start(action: NavigationAction) {
            // The same activity carried by the navigation action builds the intent and starts it.
            val intent = createIntent(action.activity)
            action.activity.startActivity(intent)
        }
    }

    private val binding by lazy { EventHistoryBinding.inflate(layoutInflater) }
    private val viewModel: EventHistoryViewModel by viewModel()
    private val itemAdapter by lazy { GroupAdapter<GroupieViewHolder>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Loading starts before the observers below are attached, and observers registered with
        // this lifecycle owner still get the latest value once the activity starts.
        viewModel.loadHistory()

        setupToolbar(binding.toolbar)
        setupRecyclerView(binding.recyclerView, binding.eventHistoryAppBarLayout)
        setupSwipeRefresh(binding.swipeRefresh)

        viewModel.items.observe(this) { items ->
            itemAdapter.clear()
            itemAdapter.update(items)
        }
        viewModel.tapHistory.observe(this) {
            // The emitted value performs the navigation itself, with this activity as the context.
            it.open(this)
        }
        viewModel.reload.observe(this) {
            // The reload signal's value is ignored. It only re-runs the same load as `onCreate`.
            viewModel.loadHistory()
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.setTitle(R.string.event_history_title)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, appBar: AppBarLayout) {
        recyclerView.setScrollElevation(
            appBar,
            R.dimen.scrolledElevation,
            R.dimen.x0
        )
        recyclerView.setVertical()
        recyclerView.setOverScrollNeverMode()
        recyclerView.updateAdapter(itemAdapter)
        // The horizontal divider between rows takes its color, size and left and right margins
        // from resources, and is attached through `addDecoration`.
        DividerDecoration.Builder(recyclerView.context)
            .colorResId(R.color.dividerGeneral)
            .marginResId(R.dimen.x2, R.dimen.x0)
            .sizeResId(R.dimen.divider)
            .build()
            .also { recyclerView.addDecoration(it) }
    }

    private fun setupSwipeRefresh(swipeRefresh: SwipeRefreshLayout) {
        swipeRefresh.setOnRefreshListener {
            // The spinner is hidden at once, so it never waits for `loadHistory` to finish. New
            // rows arrive later through the `items` observer.
            swipeRefresh.isRefreshing = false
            viewModel.loadHistory()
        }
    }
}
