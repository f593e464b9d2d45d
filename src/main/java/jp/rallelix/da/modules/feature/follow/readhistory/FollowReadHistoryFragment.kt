/*
 * Shows read-history comics in a RecyclerView, or trending comics when there are none, all built
 * from LiveData that FollowReadHistoryViewModel exposes. The adapter starts with only a loading
 * placeholder. Each items() emission rebuilds the list. Each error swaps that placeholder for a
 * retry row while the placeholder is still first. Taps on rows come back through the two listener
 * interfaces, which record tracking events and either dispatch navigation or follow or unfollow
 * through the view model. Events on a shared flow scroll the list back to the top while this
 * screen is resumed.
 */
package jp.rallelix.da.modules.feature.follow.readhistory

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comicnavigation.ComicNavigation as ComicNavigationAction
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessage
import jp.rallelix.da.modules.core.extensions.setAnimator
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel as ScrollerViewModel
import jp.rallelix.da.modules.core.interfaces.Dispatcher.dispatch
import jp.rallelix.da.modules.feature.follow.FollowLayouts
import jp.rallelix.da.modules.feature.follow.FollowStrings
import jp.rallelix.da.modules.feature.follow.databinding.FragmentFollowReadHistoryBinding
import jp.rallelix.da.modules.feature.follow.item.FollowBannerImageItem
import jp.rallelix.da.modules.feature.follow.item.FollowReadHistoryItem
import jp.rallelix.da.modules.feature.follow.item.FollowReadHistoryTrendItem
import app.follow.FollowMinimumComic as Comic
import app.home.model.ComicShrinkTrend as HomeTrendComic
import mission.MissionAchievedAction
import app.ui.error.ErrorItem
import app.valtevio.FavoriteHistoryType
import app.valtevio.ReproValteVio
import history.FollowReadHistoryData
import app.loading.LoadingFillItem as LoadingItem
import resource.Resource
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FollowReadHistoryFragment : Fragment(FollowLayouts.fragmentReadHistory), PalcyScreen, FollowReadHistoryTrendItem.ReadHistoryTrendListener, FollowReadHistoryItem.ReadHistoryListener {
    private val binding by viewBinding(FragmentFollowReadHistoryBinding::bind)
    private val viewModel by viewModel<FollowReadHistoryViewModel>()
    /**
     * Koin's sharedViewModel scopes this to the activity, so other screens can emit scroll-to-top
     * events through it.
     */
    private val scrollerViewModel by sharedViewModel<ScrollerViewModel>()

    /**
     * The adapter lives as long as the fragment, not its view, and starts with LoadingItem so that
     * the error handler can tell nothing has loaded yet.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().also {
        it.add(LoadingItem())
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.FavoriteHistory

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to stop it holding on to the
        // destroyed RecyclerView.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        loadFollowReadHistoryDetail()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefresh.setOnRefreshListener {
            loadFollowReadHistoryDetail()
        }
        binding.recyclerView.apply {
            setVertical()
            setAnimator(null)
            updateAdapter(groupAdapter)
            addItemDecoration(FollowReadHistoryDecoration(this, groupAdapter))
        }
        // Each emission ends the pull-to-refresh spinner and replaces the whole list.
        viewModel.items().observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            updateItems(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            scrollerViewModel.sharedFlow.collect {
                // Events that arrive while the view is not resumed are dropped, so only the screen
                // in the foreground scrolls.
                if (viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) return@collect
                // Only FavoriteHistory events apply, matching this screen's palcyScreenType.
                if (it is PalcyScreen.ScreenType.FavoriteHistory) {
                    binding.recyclerView.smoothScrollToPosition(0)
                }
            }
        }
    }

    override fun tapReadHistoryComic(comic: Comic) {
        // The position is the comic's index in the followed list. It is -1 when the LiveData has
        // no value yet or when the comic is not in the list.
        ReproValteVio.HistoryComic(comic.comic.id, comic.comic.title, viewModel.items().value?.followed?.comics?.indexOf(comic) ?: -1, FavoriteHistoryType.READ_HISTORY).track()
        openComic(comic.comic.id)
    }

    override fun tapReadHistoryFollow(comic: Comic) {
        // isFollowed picks the direction of the toggle. On the unfollow path, every value the
        // returned LiveData emits goes to showErrorMessage.
        if (comic.isFollowed) {
            ReproValteVio.HistoryFavoriteRemove(comic.comic.id, comic.comic.title).track()
            viewModel.unfollow(comic).observe(viewLifecycleOwner) {
                showErrorMessage(it)
            }
        } else {
            ReproValteVio.HistoryFavoriteAdd(comic.comic.id, comic.comic.title).track()
            viewModel.follow(comic).observe(viewLifecycleOwner) {
                when {
                    it.isSuccess -> {
                        // The mission payload is optional, so the achievement action is dispatched
                        // only when the follow result carries one.
                        val missionAchievedActionData = it.requireValue().achievedMission
                        if (missionAchievedActionData != null) {
                            dispatch(MissionAchievedAction(requireActivity(), missionAchievedActionData))
                        }
                    }
                    // Any state that is neither success nor error is ignored.
                    it.error != null -> showErrorMessage(it.error)
                    else -> Unit
                }
            }
        }
    }

    override fun tapReadHistoryTrendComic(trendComic: HomeTrendComic) {
        openComic(trendComic.comic.id)
    }

    private fun loadFollowReadHistoryDetail() {
        // Each call adds another errors observer tied to the view's lifecycle. This runs on every
        // resume, every swipe refresh and every retry tap.
        viewModel.errors().observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            showErrorMessage(it)
            // Show retry button
            if (groupAdapter.itemCount > 0 && groupAdapter.getItem(0) is LoadingItem) {
                groupAdapter.update(
                    listOf(ErrorItem {
                        loadFollowReadHistoryDetail()
                    })
                )
            }
        }
    }

    private fun openComic(comicId: String) {
        dispatch(ComicNavigationAction(
            activity = requireActivity(),
            comicId = comicId,
        ))
    }

    private fun showErrorMessage(error: Throwable) {
        // A null HTTP message falls back to a generic snackbar. Otherwise the message is shown in
        // a dialog whose close button just dismisses it.
        val message = error.getHttpErrorMessage()
        if (message == null) {
            Snackbar.make(binding.root, FollowStrings.snackbarError, Snackbar.LENGTH_SHORT).show()
        } else {
            AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setNegativeButton(FollowStrings.dialogClose) { _, _ -> }
                .show()
        }
    }

    private fun updateItems(data: FollowReadHistoryData) {
        val items = mutableListOf<Item<*>>()
        // For example, with no followed comics and three trend comics, the list holds the trend
        // banner plus three trend rows, four items in all. The banner always comes first, so the
        // divider under it gets no left inset.
        if (data.followed.comics.isNotEmpty()) {
            items.add(FollowBannerImageItem(data.followed.bannerImageUrl))
            items += data.followed.comics.map {
                FollowReadHistoryItem(it, listener = this)
            }
        } else {
            items.add(FollowBannerImageItem(data.trend.bannerImageUrl))
            items += data.trend.comics.map {
                FollowReadHistoryTrendItem(it, listener = this)
            }
        }
        // Groupie's updateAsync works out the diff off the main thread and then applies it to the
        // adapter.
        groupAdapter.updateAsync(items)
    }

    companion object {
        fun newInstance(): FollowReadHistoryFragment = FollowReadHistoryFragment()
    }
}
