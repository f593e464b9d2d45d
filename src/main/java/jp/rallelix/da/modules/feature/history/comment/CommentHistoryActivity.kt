/*
 * Builds a paged list of comment histories. onCreate sets up the toolbar and RecyclerView, then
 * requests the first page. loadCommentHistories fetches each page from the view model by offset.
 * Loaded rows are kept in items, and each observed result builds a fresh adapter list from a copy
 * of items plus one trailing status row: an empty placeholder, a tap-to-load-more line, or an
 * error row. The offset passed in is the count of rows already loaded, so paging continues from
 * where the list ends.
 */
package jp.rallelix.da.modules.feature.history.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xwray.groupie.Group
import databinding.CommentHistoryBinding
import app.ui.error.ErrorItem
import app.ui.error.ErrorItem as FooterErrorItem
import placeholder.EmptyItem
import history.R
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import app.extensions.stringHashCode as toStableId
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration as ItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.feature.search.item.SearchLoadingItem as LoadingItem
import app.loading.LoadingLineItem
import navigation.Action
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommentHistoryActivity : AppCompatActivity(), PalcyScreen {

    companion object {
        private fun Activity.createIntent() = Intent(this, CommentHistoryActivity::class.java)
        /**
         * Starts the screen from the activity carried by the action, without passing any extras.
         */
        fun start(action: Action) {
            action.activity.startActivity(action.activity.createIntent())
        }
    }

    private val viewModel by viewModel<CommentHistoryViewModel>()
    /**
     * Inflated lazily on first access, which happens in setContentView below, so the views exist
     * before the toolbar and list are set up.
     */
    private val binding by lazy { CommentHistoryBinding.inflate(layoutInflater) }

    /**
     * items holds only the loaded history rows and is the source of the paging offset. The adapter
     * gets a separate list that also carries the trailing status row.
     */
    private val itemAdapter = ItemAdapter()
    private val items = mutableListOf<Group>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { finish() }
            setTitle(R.string.comment_history_title)
        }

        binding.recyclerView.apply {
            setScrollElevation(
                binding.appBar,
                R.dimen.appbar_elevation_from,
                R.dimen.appbar_elevation_to
            )
            setOverScrollNeverMode()
            setVertical()
            updateAdapter(itemAdapter)
            addItemDecoration(
                ItemDecoration(
                    context,
                    itemAdapter,
                    R.color.divider,
                    R.dimen.divider_height,
                    listOf(R.dimen.divider_margin)
                )
            )
        }

        // items is still empty here, so this requests the first page with offset 0.
        loadCommentHistories(items.size)
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.HistoryComment

    private fun loadCommentHistories(offset: Int) {

        // A first-page load resets the loaded rows and shows only a loading indicator until the
        // result arrives.
        if (offset == 0) {
            items.clear()
            itemAdapter.update(listOf(LoadingItem()))
        }

        // Each call starts a new observation tied to this activity's lifecycle, and the handler
        // checks success and exception separately.
        viewModel.loadHistories(offset).observe(this) { result ->
            val adapterItems = items.toMutableList()

            if (result.isSuccess) {
                val histories = result.requireValue
                val newItems = histories.map { CommentHistoryItem(history = it) }
                items.addAll(newItems)
                adapterItems.addAll(newItems)

                // This is checked after appending, so the placeholder appears only when this page
                // and all earlier pages returned nothing.
                if (items.isEmpty()) {
                    adapterItems.add(EmptyItem())
                }

                // An empty page ends paging by leaving out the load-more line. For example, a
                // first page of 20 rows makes items.size 20, so the line's id comes from
                // "loading_line_20" and tapping it requests offset 20.
                if (histories.isNotEmpty()) {
                    adapterItems.add(
                        LoadingLineItem(
                            "loading_line_${items.size}".toStableId()
                        ) {
                            loadCommentHistories(items.size)
                        }
                    )
                }
            }

            if (result.exception != null) {
                // A failed first page replaces the whole list; later pages append a retry footer
                if (offset == 0) {
                    adapterItems.clear()
                    adapterItems.add(ErrorItem(null) {
                        // Retry reuses the failed offset. For offset 0, this clears items again
                        // and shows the loading row.
                        loadCommentHistories(offset)
                    })
                } else {
                    adapterItems.add(
                        FooterErrorItem(null) {
                            loadCommentHistories(offset)
                        }
                    )
                }
            }

            // Replaces the adapter contents in one update with the loaded rows plus the status
            // row.
            itemAdapter.update(adapterItems)
        }
    }
}
