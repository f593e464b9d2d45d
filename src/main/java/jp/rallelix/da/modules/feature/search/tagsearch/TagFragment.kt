/*
 * Shows the comics for one tag, taken from the navigation arguments, with a sort order and
 * removable filter chips. The fragment creates a view model keyed by that tag id and builds a
 * vertical comic list and a wrapping row of filter chips. It then observes the view model's
 * LiveData, and only after every observer is registered does it call init. Tapping a comic records
 * the tag, sort order and filters in effect at that moment, then opens the comic's detail screen.
 */
package jp.rallelix.da.modules.feature.search.tagsearch

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.viewBinding
import app.loading.LoadingFillItem
import app.tracking.TapTagComic
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setHorizontal
import jp.rallelix.da.modules.core.extensions.setLayout
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.setVisible
import jp.rallelix.da.modules.core.extensions.showDialogFragment
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.search.FilterItemDecoration
import jp.rallelix.da.modules.feature.search.R as SearchR
import jp.rallelix.da.modules.feature.search.databinding.FragmentSearchTagBinding
import jp.rallelix.da.modules.feature.search.item.FilterItem
import jp.rallelix.da.modules.feature.search.tagsearch.model.FilterStatus
import jp.rallelix.da.modules.feature.search.tagsearch.model.SortOrderStatus
import jp.rallelix.da.modules.item.comic.ComicLineItem
import jp.rallelix.da.modules.model.palcy.ComicShrink
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TagFragment : PalcyLayoutFragment(SearchR.layout.fragment_search_tag), ComicLineItem.ComicLineListener {

    private val binding by viewBinding(FragmentSearchTagBinding::bind)
    /**
     * The main adapter starts with a LoadingFillItem, so the list shows a loading row before the
     * first items emission arrives.
     */
    private val itemAdapter = jp.rallelix.da.modules.core.extensions.ItemAdapter(LoadingFillItem())
    private val filterItemAdapter = jp.rallelix.da.modules.core.extensions.ItemAdapter()

    private val args: TagFragmentArgs by navArgs()
    /**
     * The tag id is passed to the view model through Koin's parametersOf, so the view model can
     * only be built once the fragment's navigation arguments are present.
     */
    private val viewModel: TagViewModel by viewModel { parametersOf(args.tagId) }

    /**
     * The screen type reads the tag id from the arguments each time it is accessed, so it always
     * matches the tag this fragment was opened with.
     */
    override val palcyScreenType get() = PalcyScreenTypeProvider.ScreenType.Tag(args.tagId)

    /**
     * Sort order and filters are read from the view model at tap time, so the tracked event
     * reflects the current selection rather than the one when the view was created.
     */
    override fun onTapComicLine(comic: ComicShrink) {
        TapTagComic(
            comic,
            viewModel.tagId,
            viewModel.sortOrderStatus.get().selectedOrder,
            viewModel.filterStatus.get().selectedFilters
        ).track()
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comic.id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ActionBar
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.navigation_back)
            setNavigationOnClickListener { findNavController().popBackStack() }
        }

        // RecyclerView
        binding.recyclerView.apply {
            setVertical()
            // The app bar's elevation switches between the two dimensions as the list scrolls.
            setScrollElevation(binding.appBar, R.dimen.scroll_elevation, R.dimen.default_elevation)
            // The divider decoration is given the item adapter, so it can decide per item whether
            // to draw a divider.
            addItemDecoration(
                ResourceItemDecoration(
                    context,
                    itemAdapter,
                    R.color.divider,
                    R.dimen.divider_height,
                    listOf(R.dimen.divider_inset)
                )
            )
        }.updateAdapter(itemAdapter)

        // FilterItemRecyclerView
        binding.filterRecyclerView.apply {
            setHorizontal()
            // A Flexbox row with wrapping lets the filter chips flow onto new lines instead of
            // scrolling off one row.
            setLayout(
                FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
            )
            addDecoration(FilterItemDecoration(context))
        }.updateAdapter(filterItemAdapter)

        // Observe
        viewModel.items.observe(viewLifecycleOwner) { (items, isInitialize) ->
            binding.countText.text = getString(R.string.search_result_count, items.filterIsInstance<ComicLineItem>().size.toString())
            // The count above includes only ComicLineItem entries, so the loading row and any
            // other item types are not counted.
            itemAdapter.update(items)
            // Only emissions flagged isInitialize jump back to the top; other updates keep the
            // current scroll position.
            if (isInitialize) binding.recyclerView.scrollToPosition(0)
        }
        viewModel.title.observe(viewLifecycleOwner) {
            binding.toolbar.title = it
        }
        viewModel.sortOrderStatusLiveData.observe(viewLifecycleOwner) { status ->
            binding.sortOrderText.text = status.selectedOrder?.name
            // The click listener is replaced on every emission, so the sort dialog always opens
            // with the latest status.
            binding.sortOrderText.setOnClickListener {
                viewModel.openSortDialog(requireActivity(), status, this)
            }
        }
        viewModel.filterStatusLiveData.observe(viewLifecycleOwner) { status ->
            binding.filterRecyclerView.setVisible(status.selectedFilters.isNotEmpty())
            filterItemAdapter.update(status.selectedFilters.map { FilterItem(it.name) })
            // As with sorting, the listener is rebound on each emission, so the filter dialog
            // receives the current filter status.
            binding.filterButton.setOnClickListener {
                childFragmentManager.showDialogFragment(
                    TagFilterDialogFragment.newInstance(args.tagId, status), "dialog_tag_filter"
                )
            }
        }

        // Initialize ViewModel.
        viewModel.init(true, this)
    }
}
