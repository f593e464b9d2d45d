/*
 * Shows every followed comic in a vertical, swipe-to-refresh list backed by FollowComicsViewModel.
 * The view model's list LiveData decides what the adapter shows. Each load call returns its own
 * LiveData, and the fragment treats any value it emits as a failed load. Until the first list
 * arrives, the adapter holds only a LoadingItem. A failure then swaps it for a retry ErrorItem,
 * while later failures only show a snackbar. Tapping a comic logs a favorite event and opens that
 * comic.
 */
package jp.rallelix.da.modules.feature.follow.comics

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import ib.ComicNavigation
import jp.rallelix.da.modules.core.extensions.fragmentViewBinding
import jp.rallelix.da.modules.core.extensions.setAnimator
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.ItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.follow.FollowColors
import jp.rallelix.da.modules.feature.follow.FollowDimens
import jp.rallelix.da.modules.feature.follow.FollowLayouts
import jp.rallelix.da.modules.feature.follow.FollowStrings
import jp.rallelix.da.modules.feature.follow.item.FollowComicItem
import jp.rallelix.da.modules.model.palcy.FollowComicSummary
import ne.ErrorItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import pf.FavoriteEvents
import tc.FollowAllComicsBinding
import uc.EmptyItem
import uc.LoadingItem

class FollowAllComicsFragment :
    Fragment(FollowLayouts.followAllComics),
    PalcyScreen,
    FollowComicItem.FavoriteListener {

    private val binding by fragmentViewBinding(FollowAllComicsBinding::bind)
    private val viewModel: FollowComicsViewModel by viewModel()
    /**
     * The adapter is a fragment field, so it outlives each view. Its initial LoadingItem lets the
     * failure handler tell whether any list has been shown yet.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply {
        add(LoadingItem())
    }
    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.FollowAllComicsScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.toolbar).apply {
            val findNavController = findNavController()
            // The toolbar's up button goes through the nav controller. If it cannot navigate up,
            // the fallback listener returns false and nothing else is done.
            setupWithNavController(
                findNavController,
                AppBarConfiguration.Builder(findNavController.graph)
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener { false }
                    .build()
            )
        }
        (binding.recyclerView).apply {
            setVertical()
            setAnimator(null)
            updateAdapter(groupAdapter)
            addItemDecoration(
                ItemDecoration(
                    requireContext(),
                    groupAdapter,
                    FollowColors.divider,
                    FollowDimens.spacing,
                    listOf(FollowDimens.edge)
                )
            )
        }
        // The RecyclerView is captured here so the destroy callback does not need to go through
        // binding.
        val recyclerView = binding.recyclerView
        // When the view is destroyed the retained adapter is detached, so it no longer points at a
        // RecyclerView that is gone.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                recyclerView.adapter = null
            }
        })
        binding.swipeRefresh.setOnRefreshListener {
            loadFollowComicsDetail()
        }
        // Every emission hides both progress indicators and replaces the whole list. An empty list
        // becomes a single EmptyItem. Either way the LoadingItem is removed, so later failures
        // take the snackbar path.
        viewModel.list.observe(viewLifecycleOwner) {
            binding.followProgressBar.toGone()
            binding.swipeRefresh.isRefreshing = false
            groupAdapter.updateAsync(buildList {
                if (it.isNotEmpty()) {
                    addAll(it.map { FollowComicItem(it, this@FollowAllComicsFragment, false) })
                } else {
                    add(EmptyItem())
                }
            })
        }
        // This first load runs only after the list observer is registered, so its result is not
        // missed.
        loadFollowComicsDetail()
    }

    /**
     * Shows the progress bar and starts a load. Each call adds a new observer on
     * viewLifecycleOwner, so a retry or a refresh each watch their own result.
     */
    private fun loadFollowComicsDetail() {
        binding.followProgressBar.toVisible()
        viewModel.loadAllFollowComics().observe(viewLifecycleOwner) { err ->
            binding.followProgressBar.toGone()
            binding.swipeRefresh.isRefreshing = false
            // For example, a failure before any list arrives finds LoadingItem at position 0 and
            // shows ErrorItem. The retry button calls this method again.
            if (groupAdapter.itemCount > 0 && groupAdapter.getItem(0) is LoadingItem) {
                groupAdapter.update(listOf(ErrorItem(::loadFollowComicsDetail)))
            } else {
                val snackbar = Snackbar.make(
                    binding.root,
                    FollowStrings.loadFailed,
                    Snackbar.LENGTH_SHORT
                )
                snackbar.show()
            }
        }
    }

    /**
     * Logs the tap event before navigating, using the summary's comic id.
     */
    override fun tapFavoriteListComic(summary: FollowComicSummary) {
        FavoriteEvents.TapComic(summary).track()
        openComic(summary.comic.id)
    }

    private fun openComic(comicId: String) {
        dispatch(ComicNavigation.open(requireActivity(), comicId))
    }
}
