/*
 * Shows the followed comics from the view model's detail LiveData as a vertical Groupie list,
 * adding a show-all button when more comics exist than are listed and a placeholder when none are.
 * Loads start on resume (limited), on pause (unlimited) and on swipe refresh. A failed load turns
 * the initial loading row into a retry row, or else shows a snackbar. Row taps track an event and
 * open the comic, and a signal on the shared scroller flow scrolls the list to the top while the
 * view is resumed.
 */
package jp.rallelix.da.modules.feature.follow.comics

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comicnavigation.ComicNavigation
import app.ui.error.ErrorItem
import app.extensions.viewBinding as fragmentViewBinding
import jp.rallelix.da.modules.core.extensions.setAnimator
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel as ScrollerViewModel
import jp.rallelix.da.modules.core.interfaces.Dispatcher.dispatch
import jp.rallelix.da.modules.core.navigation.FollowAllComicsNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.follow.FollowColors
import jp.rallelix.da.modules.feature.follow.FollowDimens
import jp.rallelix.da.modules.feature.follow.FollowLayouts
import androidx.swiperefreshlayout.widget.CircularProgressDrawable as FollowProgressDrawable
import jp.rallelix.da.modules.feature.follow.FollowStrings
import jp.rallelix.da.modules.feature.follow.databinding.FragmentFollowComicsBinding
import jp.rallelix.da.modules.model.palcy.ComicAction
import jp.rallelix.da.modules.feature.follow.item.FollowComicItem
import jp.rallelix.da.modules.feature.follow.item.FollowComicShowAllButtonItem
import jp.rallelix.da.modules.model.palcy.FollowComicSummary
import kotlinx.coroutines.launch
import placeholder.EmptyItem
import app.loading.LoadingFillItem as LoadingItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.valtevio.ReproValteVio

/**
 * The fragment is the listener passed to every comic row and to the show-all button.
 */
class FollowComicsFragment : Fragment(FollowLayouts.followComics),
    PalcyScreen,
    FollowComicItem.FavoriteListener,
    FollowComicShowAllButtonItem.ShowAllButtonListener {

    companion object {
        fun newInstance(): FollowComicsFragment {
            return FollowComicsFragment()
        }
    }

    private val viewModel: FollowComicsViewModel by viewModel()
    /**
     * Obtained through Koin's sharedViewModel, so this instance is shared with the host activity
     * rather than scoped to this fragment.
     */
    private val scrollerViewModel: ScrollerViewModel by sharedViewModel()
    private val binding: FragmentFollowComicsBinding by fragmentViewBinding(
        FragmentFollowComicsBinding::bind
    )

    /**
     * Held as a field, so it outlives each view and keeps its rows between views. It starts with a
     * LoadingItem, which the failure handler checks to tell a first load from a later one.
     */
    private val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter<GroupieViewHolder>().apply {
        add(LoadingItem())
    }

    /**
     * The limited flag is passed straight to the view model and reused unchanged by the retry row.
     */
    private fun loadFollowComicsDetail(limited: Boolean) {
        binding.followProgressBar.toVisible()
        // Every emission of this LiveData is handled as a failure; list contents arrive only
        // through viewModel.detail. Each call adds an observer bound to the view lifecycle, which
        // is removed when the view is destroyed.
        viewModel.loadFollowComicsDetailLimited(limited).observe(viewLifecycleOwner) {
            binding.followProgressBar.toGone()
            binding.swipeRefresh.isRefreshing = false
            // While only the initial loading item is shown, replace it with a retryable error item.
            if (groupAdapter.itemCount > 0 && groupAdapter.getItem(0) is LoadingItem) {
                groupAdapter.update(
                    listOf(
                        ErrorItem {
                            // The retry shows the progress bar again and adds a fresh observer for
                            // the same limited value.
                            loadFollowComicsDetail(limited)
                        }
                    )
                )
            } else {
                // Once real rows are shown, a failure leaves them in place and only shows a short
                // snackbar.
                Snackbar.make(
                    binding.root,
                    FollowStrings.errorMessage,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun openComic(comicId: String) {
        dispatch(ComicNavigation.open(requireActivity(), comicId))
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.FavoriteList

    override fun onDestroyView() {
        // Detaching the adapter stops the destroyed view's RecyclerView from holding the field
        // adapter, which is reused by the next view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Runs before super.onPause: the unlimited load is requested first, then the view model is
        // asked to refresh.
        loadFollowComicsDetail(false)
        viewModel.refresh()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the limited list is reloaded each time.
        loadFollowComicsDetail(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.followProgressBar.indeterminateDrawable = FollowProgressDrawable(requireContext())
        binding.recyclerView.apply {
            setVertical()
            setAnimator(null)
            updateAdapter(groupAdapter)
            // The decoration reads rows from the same adapter to choose the divider drawn below
            // each row.
            val decor = GroupieDividerDecoration(this, groupAdapter)
            addItemDecoration(decor)
        }
        binding.swipeRefresh.setOnRefreshListener {
            loadFollowComicsDetail(true)
        }
        viewModel.detail.observe(viewLifecycleOwner) { detail ->
            binding.followProgressBar.toGone()
            // The refresh spinner is cleared when data arrives, as on a failed load.
            binding.swipeRefresh.isRefreshing = false
            val items = mutableListOf<Item<*>>()
            // For example, 3 listed comics with allFollowComicCount 10 give 3 rows plus the
            // button, a count of 3 gives no button, and an empty list gives only the placeholder
            // whatever the count.
            if (detail.followComics.isNotEmpty()) {
                items.addAll(
                    detail.followComics.map {
                        FollowComicItem(it, this, true)
                    }
                )
                if (detail.allFollowComicCount > detail.followComics.size) {
                    items.add(FollowComicShowAllButtonItem(this))
                }
            } else {
                items.add(EmptyItem())
            }
            // Replaces whatever is shown, including the loading or error row, with a diff computed
            // off the main thread.
            groupAdapter.updateAsync(items)
        }

        // The view's lifecycle owner is captured once, so collection ends with this view and the
        // state check refers to the same view.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            scrollerViewModel.sharedFlow.collect {
                // A FavoriteList screen-type signal only scrolls while this view is resumed. Signals that
                // arrive while the fragment is hidden or paused are dropped.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    when (it) {
                        is PalcyScreen.ScreenType.FavoriteList -> {
                            binding.recyclerView.smoothScrollToPosition(0)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun tapFavoriteListComic(summary: FollowComicSummary) {
        // The tracked position is the summary's index in the current detail list, or -1 when no
        // detail has arrived or the summary is not in it. Tracking happens before the comic opens.
        ReproValteVio.ListComic(summary.comic.id, summary.comic.title, viewModel.detail.value?.followComics?.indexOf(summary) ?: -1, ComicAction.UPDATE).track()
        openComic(summary.comic.id)
    }

    override fun tapShowAllButton() {
        // Uses the navigation extension to move to the all-comics destination.
        findNavController().navigate(palcyNavigation = FollowAllComicsNavigation)
    }

    /**
     * Builds one divider style from resources and adjusts only the divider that sits above the
     * show-all button.
     */
    private class GroupieDividerDecoration(
        private val recyclerView: RecyclerView,
        groupAdapter: GroupAdapter<GroupieViewHolder>
    ) : GroupieItemDecoration(groupAdapter) {

        /**
         * Colour and sizes are resolved once from the RecyclerView's context when the decoration
         * is created.
         */
        private val dividerColor: Int =
            ContextCompat.getColor(recyclerView.context, FollowColors.divider)
        private val dividerMarginStart: Int =
            recyclerView.resources.getDimensionPixelOffset(FollowDimens.dividerMarginStart)
        private val dividerMarginEnd: Int =
            recyclerView.resources.getDimensionPixelOffset(FollowDimens.dividerMarginEnd)
        private val dividerHeight: Int =
            recyclerView.resources.getDimensionPixelOffset(FollowDimens.dividerHeight)

        // The divider above the "show all" button has no end margin.
        override fun getBottomDivider(
            currentItem: Item<*>,
            nextItem: Item<*>,
            view: View,
            parent: RecyclerView
        ): GroupieItemDecoration.Divider = GroupieItemDecoration.Divider(
            height = dividerHeight,
            marginLeft = dividerMarginStart,
            marginRight = dividerMarginEnd,
            color = dividerColor
        ).let {
            if (nextItem is FollowComicShowAllButtonItem) {
                // The copy keeps the height, start margin and colour, so, for example, the last
                // comic row before the button gets a divider that runs to the right edge, while
                // other rows keep dividerMarginEnd.
                it.copy(marginRight = 0)
            } else it
        }
    }
}
