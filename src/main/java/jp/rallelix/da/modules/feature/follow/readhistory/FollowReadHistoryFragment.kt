package jp.rallelix.da.modules.feature.follow.readhistory

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import navigation.ComicNavigationAction
import jp.rallelix.da.modules.action.core.error.getHttpErrorMessage
import jp.rallelix.da.modules.core.extensions.setAnimator
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.extensions.viewBinding
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.core.interfaces.ScrollerViewModel
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.follow.FollowLayouts
import jp.rallelix.da.modules.feature.follow.FollowStrings
import jp.rallelix.da.modules.feature.follow.databinding.FragmentFollowReadHistoryBinding
import jp.rallelix.da.modules.feature.follow.item.FollowBannerImageItem
import jp.rallelix.da.modules.feature.follow.item.FollowReadHistoryItem
import jp.rallelix.da.modules.feature.follow.item.FollowReadHistoryTrendItem
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.homes.HomeTrendComic
import mission.MissionAchievedAction
import errors.ErrorItem
import tracking.ReadHistoryTracker
import history.FollowReadHistoryData
import loading.LoadingItem
import resource.Resource
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FollowReadHistoryFragment : Fragment(FollowLayouts.readHistory), PalcyScreen, FollowReadHistoryTrendItem.ReadHistoryTrendListener, FollowReadHistoryItem.ReadHistoryListener {
    private val binding by viewBinding(FragmentFollowReadHistoryBinding::bind)
    private val viewModel by viewModel<FollowReadHistoryViewModel>()
    private val scrollerViewModel by sharedViewModel<ScrollerViewModel>()

    /**
     * The adapter is created with the fragment and outlives its views. It starts with a single
     * LoadingItem, and the error handler checks for that placeholder at position 0.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().also {
        it.add(LoadingItem())
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.Top

    override fun onDestroyView() {
        // The adapter survives view destruction, so it is detached from the old RecyclerView
        // before the view goes away.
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
        viewModel.items().observe(viewLifecycleOwner) {
            // Any new data ends the refresh spinner, whether the load came from a swipe or from
            // onResume.
            binding.swipeRefresh.isRefreshing = false
            updateItems(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            scrollerViewModel.scrollEvents().collect {
                // Scroll events come from a shared ScrollerViewModel and reach every collecting
                // screen, so only the resumed one reacts.
                if (viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) return@collect
                // Only Top events apply, matching this screen's palcyScreenType.
                if (it is PalcyScreen.ScreenType.Top) {
                    binding.recyclerView.smoothScrollToPosition(0)
                }
            }
        }
    }

    override fun tapReadHistoryComic(comic: Comic) {
        ReadHistoryTracker.ComicTapped(comic).track()
        openComic(comic.id)
    }

    override fun tapReadHistoryFollow(comic: Comic) {
        if (comic.isFollowed) {
            ReadHistoryTracker.Unfollow(comic).track()
            // Every emission from unfollow is passed to showErrorMessage.
            viewModel.unfollow(comic).observe(viewLifecycleOwner) {
                showErrorMessage(it)
            }
        } else {
            ReadHistoryTracker.Follow(comic).track()
            viewModel.follow(comic).observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        // A mission action is dispatched only when a successful follow carries
                        // achievedMission.
                        val missionAchievedActionData = it.data.achievedMission
                        if (missionAchievedActionData != null) {
                            dispatch(MissionAchievedAction(requireActivity(), missionAchievedActionData))
                        }
                    }
                    is Resource.Result -> showErrorMessage(it.throwable)
                    else -> Unit
                }
            }
        }
    }

    override fun tapReadHistoryTrendComic(trendComic: HomeTrendComic) {
        openComic(trendComic.comic.id)
    }

    private fun loadFollowReadHistoryDetail() {
        // This registers an errors observer each time it runs, including on every onResume and
        // retry.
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
        dispatch(ComicNavigationAction.create(
            activity = requireActivity(),
            comicId = comicId,
        ))
    }

    private fun showErrorMessage(error: Throwable) {
        val message = getHttpErrorMessage(error)
        // With no message from getHttpErrorMessage, a generic snackbar is shown. Otherwise the
        // message appears in a dialog that has only a close button.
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
        // Followed comics take precedence. The trend list is used only when there are none. Either
        // way the banner is first, and an empty trend list leaves only the banner.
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
        // Groupie computes the diff against the current list asynchronously before applying it.
        groupAdapter.updateAsync(items)
    }

    companion object {
        fun newInstance(): FollowReadHistoryFragment = FollowReadHistoryFragment()
    }
}
