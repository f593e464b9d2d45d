/*
 * Shows the search history list, using a SearchViewModel that is shared with the host activity.
 * Whenever searchHistories changes, the Groupie adapter is rebuilt. Tapping a history entry tracks
 * an event, passes the entry back to the view model and opens its comic detail screen. The remove
 * actions are handed to the view model. Every interaction first moves focus to the root view, so
 * the search input loses focus.
 */
package jp.rallelix.da.modules.feature.search

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.extensions.viewBinding
import app.tracking.DiscoveryEvent
import app.ui.errors.HttpErrorDialogs
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.feature.search.databinding.FragmentSearchResultHistoryBinding
import jp.rallelix.da.modules.feature.search.item.SearchHistoryHeaderItem
import jp.rallelix.da.modules.feature.search.item.SearchHistoryItem
import jp.rallelix.da.modules.feature.search.item.SearchLoadingItem
import jp.rallelix.da.modules.model.palcy.SearchHistory
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchResultHistoryFragment : PalcyLayoutFragment(R.layout.fragment_search_result_history), SearchHistoryItem.Listener,
    SearchHistoryHeaderItem.Listener {

    companion object {
        fun newInstance() = SearchResultHistoryFragment()
    }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.SearchHistory

    private val viewModel: SearchViewModel by sharedViewModel()

    private val binding by viewBinding(FragmentSearchResultHistoryBinding::bind)

    override fun onDestroyView() {
        // The adapter lives as a fragment field and outlives the view, so it is detached here
        // before the view is destroyed.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * The adapter is created once per fragment and is attached again to each new RecyclerView in
     * onViewCreated.
     */
    private val itemAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onTapSearchHistory(history: SearchHistory) {
        DiscoveryEvent.HistoryComic(history).track()
        removeEditTextFocus()
        viewModel.addSearchHistory(history)
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(history.id))
    }

    override fun onTapSearchHistoryRemove(history: SearchHistory) {
        removeEditTextFocus()
        viewModel.removeSearchHistory(history)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            setVertical()
            updateAdapter(itemAdapter)
            addItemDecoration(HistoryItemDecoration(this, itemAdapter))
            // Touching the list takes the focus away from the search input.
            setOnTouchListener { _, _ ->
                removeEditTextFocus()
                // performClick returns a Boolean, and that value becomes the touch listener's
                // return value.
                performClick()
            }
        }
        viewModel.searchHistories.observe(viewLifecycleOwner) { model ->
            val items = mutableListOf<Group>()
            // An empty list shows only the loading row, so an empty history looks the same as one
            // that has not loaded yet.
            if (model.values.isEmpty()) {
                items.add(SearchLoadingItem())
            } else {
                items.add(SearchHistoryHeaderItem(this))
                items.addAll(SearchHistoryItem.getItems(model.values, this))
            }
            // update compares the new groups with the current ones and changes only the rows that
            // differ.
            itemAdapter.update(items)
        }
    }

    override fun tapRemoveHistories() {
        removeEditTextFocus()
        // Errors from the view model are shown as HTTP error dialogs anchored to the root view
        // while the view lifecycle is active.
        viewModel.getSearchHistoriesErrors().observe(viewLifecycleOwner) { error ->
            HttpErrorDialogs.showHttpError(error, requireContext(), binding.root)
        }
    }

    private fun removeEditTextFocus() {
        // Moving focus to the root view is how the search input loses focus.
        binding.root.requestFocus()
    }
}
