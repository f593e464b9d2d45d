/*
 * Shows search results in a list driven by a view model shared at activity scope through Koin, so
 * state set elsewhere, such as by the search field, appears here. Each state the view model emits
 * rebuilds the whole list. Idle and loading states show a loading row, and a failure shows an
 * error row. A success shows either one row per comic, or an empty-state item with mostly searched
 * comics. Rows report impressions and taps back through the two listener interfaces, which send
 * tracking events, clear the search field's focus and open comic detail.
 */
package jp.rallelix.da.modules.feature.search

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.discovery.tracking.SearchComicImpression
import app.discovery.tracking.SearchMostlySearchComicImpression
import app.discovery.tracking.SearchMostlySearchComicTap
import app.extensions.viewBinding
import app.loading.LoadingLineItem
import app.tracking.CompleteSearch
import app.tracking.DiscoveryEvent
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.search.databinding.FragmentSearchResultsBinding
import jp.rallelix.da.modules.feature.search.item.SearchComicItem
import jp.rallelix.da.modules.feature.search.item.SearchLoadingItem
import jp.rallelix.da.modules.feature.search.item.SearchResultEmptyItem
import jp.rallelix.da.modules.item.error.ErrorLineItem
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchResultsFragment :
    PalcyLayoutFragment(R.layout.fragment_search_results),
    SearchResultEmptyItem.Listener,
    SearchComicItem.Listener {

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.SearchComic

    /**
     * Valid only between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentSearchResultsBinding::bind)
    private val viewModel: SearchViewModel by sharedViewModel()
    /**
     * The fragment holds this adapter, so it outlives each view and is reused when the view is
     * recreated.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Asks the root view for focus so the search text field loses it. It runs on any touch on the
     * list and before navigating away.
     */
    private fun removeEditTextFocus() {
        binding.root.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.run {
            setVertical()
            updateAdapter(groupAdapter)
            addItemDecoration(
                ResourceItemDecoration(
                    context = context,
                    groupAdapter = groupAdapter,
                    colorResId = CoreR.color.divider,
                    heightResId = CoreR.dimen.spacing_default,
                    marginLeftResIds = listOf(CoreR.dimen.spacing_special)
                )
            )
            // Every touch on the list clears the field's focus. The listener returns
            // performClick()'s result as whether the touch was consumed.
            setOnTouchListener { _, _ ->
                removeEditTextFocus()
                performClick()
            }
        }
        // A fresh list is built for every state, so nothing from the previous state survives.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val newItems = mutableListOf<Group>()
            when (state) {
                SearchState.Idle -> {
                    // Idle uses SearchLoadingItem, a different row from the LoadingLineItem shown
                    // while loading.
                    newItems.add(SearchLoadingItem())
                }
                is SearchState.Failed -> {
                    newItems.add(ErrorLineItem(message = state.errorMessage, listener = null))
                }
                is SearchState.Loading -> {
                    newItems.add(LoadingLineItem())
                }
                is SearchState.Success -> {
                    // Fires for each Success state this observer receives, and a zero result count
                    // is tracked too.
                    CompleteSearch(
                        inputKeyword = state.inputText,
                        resultComicsCount = state.model.comics.size
                    ).track()

                    // An empty result becomes a single item listing the mostly searched comics
                    // instead of comic rows.
                    if (state.model.comics.isEmpty()) {
                        // 漫画無いとき
                        newItems.add(SearchResultEmptyItem(state.model.mostlySearchComics, this))
                    } else {
                        // Each row carries the typed keyword so its impression and tap callbacks
                        // can report it.
                        newItems.addAll(state.model.comics.map {
                            SearchComicItem(
                                comic = it,
                                inputText = state.inputText,
                                listener = this
                            )
                        })
                    }
                }
            }
            // Groupie diffs the new list against the current one off the main thread, then applies
            // the changes.
            groupAdapter.updateAsync(newItems)
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view is destroyed so the longer-lived adapter and the
        // old RecyclerView don't keep referencing each other.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * Mostly Search Comic
     */
    override fun onImpressionMostlySearchComic(comic: MinimumComic, index: Int) {
        // index is the comic's position among the mostly searched comics.
        SearchMostlySearchComicImpression(comic.id, comic.title, index).track()
    }

    override fun onTapMostlySearchComic(comic: MinimumComic, index: Int) {
        SearchMostlySearchComicTap(comic.id, comic.title, index).track()
        // Focus is cleared before navigating so the field does not keep it when returning.
        removeEditTextFocus()
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comic.id))
    }

    /**
     * すべて検索結果
     */
    override fun onImpressionSearchComic(comic: SearchedComic, inputText: String) {
        SearchComicImpression(comic.id, comic.title, inputText).track()
    }

    override fun onTapSearchComic(comic: SearchedComic, inputText: String) {
        DiscoveryEvent.ResultComic(
            comicId = comic.id,
            comicTitle = comic.title,
            inputKeyword = inputText
        ).track()
        removeEditTextFocus()
        // Only comics tapped from the real results go into search history; mostly searched taps do
        // not.
        viewModel.addComicSearchHistory(comic)
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comic.id))
    }

    companion object {

        fun newInstance() = SearchResultsFragment()
    }
}
