/*
 * Runs the comic detail screen. It observes ComicViewModel LiveData and rebuilds a Groupie list of
 * author, button, magazine, stats, tag, description, banner, ticket and episode rows on each state
 * emission. Row taps come back through the listener interfaces it implements and turn into
 * tracking, navigation or viewModel calls. A global-layout listener reports the suggested-episode
 * capsule's height to the viewModel, and the viewModel's viewerHeight then animates the list's
 * bottom padding and shifts the limited-coin text, so layout feeds back through the viewModel.
 * Follow, unfollow and reload results are observed per call, and a failure replaces the whole list
 * with a single retry row.
 */
package jp.rallelix.da.modules.feature.comic

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import model.dalrero.ComicDetailBanner
import coil.load
import coil.util.CoilUtils
import com.google.android.material.appbar.AppBarLayout
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import app.ui.errors.HttpErrorDialogs
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.core.interfaces.AnimationCallbacks
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ViewerSettings
import jp.rallelix.da.modules.core.navigation.AuthorNavigation
import jp.rallelix.da.modules.core.navigation.DalreroNavigation
import jp.rallelix.da.modules.core.navigation.MagazineNavigation
import jp.rallelix.da.modules.core.navigation.StamprallyNavigation
import jp.rallelix.da.modules.core.navigation.TagNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.notification.ComicTicketDescriptionDialogActivity
import jp.rallelix.da.modules.core.notification.showNotificationPrompt
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.comic.databinding.FragmentComicDetailBinding
import jp.rallelix.da.modules.feature.comic.item.ComicAuthorItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailBannerItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailButtonsItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailComicTicketItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailDescriptionExpandedItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailDescriptionItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailEpisodesItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailMagazineItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailStatsItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailTagsItem
import jp.rallelix.da.modules.feature.comic.item.ComicErrorLineItem
import jp.rallelix.da.modules.feature.comic.item.ComicLoadingLineItem
import jp.rallelix.da.modules.feature.comic.item.ComicShowAllItem
import jp.rallelix.da.modules.feature.comic.item.ComicStamprallyBannerItem
import jp.rallelix.da.modules.model.palcy.AuthorShrink
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import jp.rallelix.da.modules.model.palcy.StamprallyBanner
import jp.rallelix.da.modules.model.palcy.UserEpisode
import jp.rallelix.da.modules.model.palcy.UserHash
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine
import jp.rallelix.da.modules.model.palcy.missions.MissionAchievement
import jp.rallelix.da.modules.model.palcy.share
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.review.ReviewManager as ReviewManagerWrapper
import app.theme.AppTheme
import timber.log.Timber
import app.tracking.ComicDetailEvent
import app.extensions.viewBinding

/**
 * Implements the row listeners itself, so each item built in updateViews receives this fragment as
 * its callback target.
 */
class ComicDetailFragment : PalcyLayoutFragment(jp.rallelix.da.modules.feature.comic.R.layout.fragment_comic_detail),
    ComicDetailBannerItem.ComicDetailBannerItemListener,
    ComicDetailButtonsItem.ComicDetailButtonsListener,
    ComicDetailMagazineItem.ComicMagazineListener,
    ComicDetailTagsItem.TagTapListener,
    ComicDetailDescriptionItem.DescriptionListener,
    ComicDetailEpisodesItem.EpisodeListener,
    ComicAuthorItem.AuthorTapListener,
    ComicStamprallyBannerItem.ComicStamprallyBannerListener,
    ComicShowAllItem.ComicShowAllItemListener,
    ComicDetailComicTicketItem.Listener {

    private val args by navArgs<ComicDetailFragmentArgs>()

    private val binding by viewBinding { FragmentComicDetailBinding.bind(it) }

    /**
     * Koin hands comicId and the wrapped userHash from the navigation args to the viewModel
     * definition, so each comic gets a viewModel keyed by these values.
     */
    internal val viewModel by viewModel<ComicViewModel> {
        parametersOf(args.comicId, UserHash(args.userHash))
    }

    /**
     * The screen type is derived from the comic id on every read.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Comic(args.comicId)

    private val reviewManagerWrapper by inject<ReviewManagerWrapper>()

    /**
     * A single instance is kept so that onPause removes exactly the listener that onResume added.
     */
    private val suggestedViewListener = SuggestedViewOnGlobalLayoutListener()

    private val itemAdapter = GroupieAdapter()

    /**
     * Stored so onDestroyView can cancel it. Its update listener writes to the binding and must
     * not run after the view is gone.
     */
    private var recyclerBottomAnimator: ValueAnimator? = null

    private var limitedCoinAnimator: ViewPropertyAnimator? = null

    /**
     * Set to false the first time the limited-coin text is shown and never reset. The text
     * therefore appears at most once per fragment instance, even across view recreation.
     */
    private var showLimitedCoin = true

    internal val featureFlags by inject<ViewerSettings>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The collapsed title uses the opaque color and the expanded title the transparent one, so
        // the title is only readable once the bar has collapsed.
        val opaqueColor = ContextCompat.getColor(requireContext(), R.color.toolbar_title_collapsed)
        val transparentColor = ContextCompat.getColor(requireContext(), R.color.toolbar_title_expanded)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_back_expanded)
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.collapsingToolbar.apply {
            setCollapsedTitleTextColor(opaqueColor)
            setExpandedTitleColor(transparentColor)
        }
        // The offset runs from 0 (fully expanded) down to minus totalScrollRange. With a range of
        // 300, an offset of -300 gives 300 >= 300, which sets the title and the collapsed back
        // icon, while -299 clears the title again.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            if (abs(offset) >= appBarLayout.totalScrollRange) {
                binding.collapsingToolbar.title = viewModel.getComicTitle()
                binding.toolbar.setNavigationIcon(R.drawable.ic_back_collapsed)
            } else {
                binding.collapsingToolbar.title = null
                binding.toolbar.setNavigationIcon(R.drawable.ic_back_expanded)
            }
        })

        binding.recyclerView.apply {
            setScrollElevation(binding.appBar, R.dimen.app_bar_scroll_elevation, R.dimen.app_bar_elevation)
            swapAdapter(itemAdapter, false)
            addItemDecoration(EpisodeSpacingDecoration())
            // A zero change duration keeps rows that itemAdapter.update rebuilds on every state
            // emission from cross-fading.
            itemAnimator?.changeDuration = 0L
        }
        // Pull-to-refresh reloads only the episodes. The spinner is cleared in updateViews or in
        // the Error branch.
        binding.refresh.setOnRefreshListener {
            updateComicDetail()
        }
        binding.composeView.setContent {
            AppTheme {
                ComicDetailDialogsContent(this).renderContent()
            }
        }

        // Each height change animates the bottom padding from its current value to newHeight over
        // 200 ms. For example, padding goes from 0 to 180 px when a 180 px capsule appears, and
        // back to 0 when it hides.
        viewModel.viewerHeight.observe(viewLifecycleOwner) { newHeight ->
            recyclerBottomAnimator = ValueAnimator.ofInt(binding.recyclerView.paddingBottom, newHeight).apply {
                duration = 200L
                addUpdateListener {
                    binding.recyclerView.updatePadding(
                        bottom = it.animatedValue as Int
                    )
                }
                start()
            }
            val margin = binding.limitedCoinTextView.layoutParams as CoordinatorLayout.LayoutParams
            margin.setMargins(
                margin.leftMargin,
                margin.topMargin,
                margin.rightMargin,
                // limitedCoinのレイアウト下マージンの値に高さを足す
                resources.getDimensionPixelOffset(R.dimen.content_padding) + newHeight
            )
            // Assigning the layoutParams back is what makes the view lay out again with the new
            // bottom margin.
            binding.limitedCoinTextView.layoutParams = margin
        }
        // Loading with a cached model redraws that model while the progress indicator shows. Error
        // hides both spinners, and it shows the HTTP error dialog only when a previous model
        // exists. Success also checks the ticket tutorial.
        viewModel.state.observe(viewLifecycleOwner) {
            Timber.d("state=$it")
            when (it) {
                is DataState.Loading -> {
                    binding.progressIndicator.isVisible = true
                    it.model?.let { model -> updateViews(model) }
                }
                is DataState.Error -> {
                    binding.progressIndicator.isVisible = false
                    binding.refresh.isRefreshing = false
                    it.model?.let { model ->
                        updateViews(model)
                        HttpErrorDialogs.showHttpError(
                            it.error,
                            requireContext(),
                            binding.root,
                        )
                    }
                }
                is DataState.Success -> {
                    binding.progressIndicator.isVisible = false
                    updateViews(it.model)
                    // This runs on every Success. The viewModel flag checked inside limits how
                    // often the tutorial actually appears.
                    showComicTicketTutorialDialog(it.model.detail.comicTicketSummary)
                }
            }
        }
        viewModel.markDetailOpened(args.comicId)
    }

    /**
     * Needs both a ticket summary and the viewModel's permission. Marking the tutorial as shown
     * right after starting it stops the next Success emission from opening it again.
     */
    private fun showComicTicketTutorialDialog(ticket: ComicTicketSummary?) {
        if (ticket != null && viewModel.shouldShowTicketTutorialDialog()) {
            ComicTicketTutorialDialogActivity.start(requireActivity())
            viewModel.markTicketTutorialShown()
        }
    }

    /**
     * Every value the returned LiveData emits is passed to ComicErrorLineItem. That replaces the
     * whole list with one retry row, which calls this method again. Normal content is rebuilt from
     * viewModel.state.
     */
    private fun updateComicDetail() {
        viewModel.reloadEpisodes().observe(viewLifecycleOwner) {
            itemAdapter.update(listOf(ComicErrorLineItem(it) { updateComicDetail() }))
        }
    }

    /**
     * Detaching the adapter releases the row views, and the animators are cancelled because their
     * callbacks touch the binding.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        limitedCoinAnimator?.cancel()
        limitedCoinAnimator = null
        recyclerBottomAnimator?.cancel()
        recyclerBottomAnimator = null
        super.onDestroyView()
    }

    /**
     * The layout listener is registered only while the fragment is resumed.
     */
    override fun onPause() {
        binding.suggestedView.viewTreeObserver.removeOnGlobalLayoutListener(suggestedViewListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.suggestedView.viewTreeObserver.addOnGlobalLayoutListener(suggestedViewListener)
        // Each resume reloads the episodes. A true value from clearViewerResumed then starts the
        // mission check and review flow.
        updateComicDetail()
        viewModel.clearViewerResumed().observe(viewLifecycleOwner) { isViewerResumed ->
            if (isViewerResumed) {
                getMissionAchievementDetail()
            }
        }
    }

    override fun onClickHelp(comicTicketSummary: ComicTicketSummary) {
        // Passes true only when the ticket maximum is exactly 1.
        ComicTicketHelpDialogActivity.start(requireActivity(), comicTicketSummary.maximum == 1)
    }

    override fun tapComicDetailAuthor(comic: Comic, author: AuthorShrink) {
        ComicDetailEvent.Author(comic, author).track()
        findNavController().navigate(palcyNavigation = AuthorNavigation(author.id))
    }

    override fun tapComicDescriptionExpand(comic: Comic) {
        ComicDetailEvent.Detail(comic).track()
        // Which description row appears comes from the model's isExpandedDescription, so the
        // expanded row shows up on the next state emission.
        viewModel.dismissOverlay()
    }

    override fun tapDalrero(comic: Comic) {
        ComicDetailEvent.Dalrero(comic).track()
        findNavController().navigate(palcyNavigation = DalreroNavigation(comic.id))
    }

    /**
     * Unfollowing first asks for confirmation. The message differs when the comic has a ticket
     * summary. Following runs immediately.
     */
    override fun tapFavorite(comicDetail: ComicDetail) {
        if (comicDetail.comic.isFollowed) {
            ComicDetailEvent.FavoriteRemove(comicDetail.comic).track()

            val message = if (comicDetail.comicTicketSummary != null) {
                getString(R.string.unfollow_message_with_ticket)
            } else {
                getString(R.string.unfollow_message)
            }
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.unfollow_dialog_title))
                .setMessage(message)
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .setPositiveButton(R.string.unfollow) { _, _ ->
                    execUnFollowComic(comicDetail)
                }
                .create()
                .show()
        } else {
            ComicDetailEvent.FavoriteAdd(comicDetail.comic).track()
            execFollowComic(comicDetail)
        }
    }

    /**
     * The mission dialog is shown only after the review step completes, so the two never compete.
     * The activity check skips the dialog if the fragment has been detached by then.
     */
    private fun getMissionAchievementDetail() {
        viewModel.loadMissionDetail().observe(viewLifecycleOwner) { detail ->
            requestStoreReview(detail.achievements) {
                val achievement = detail.highestPriorityReadAchievement
                if (achievement != null && activity != null) {
                    viewModel.missionAchieveDialogState.show(achievement)
                }
            }
        }
    }

    /**
     * onComplete runs exactly once on every path: after a successful review flow, after a failed
     * one (which is logged), or at once when no reviewInfo is returned. updateLastViewed runs only
     * on success.
     */
    private fun requestStoreReview(achievements: List<MissionAchievement>, onComplete: () -> Unit) {
        viewModel.requestReview(achievements).observe(viewLifecycleOwner) { reviewInfo ->
            if (reviewInfo != null) {
                reviewManagerWrapper.launchReviewFlow(requireActivity(), reviewInfo)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            viewModel.updateLastViewed()
                        } else {
                            Timber.e(task.exception)
                        }
                        onComplete()
                    }
            } else {
                onComplete()
            }
        }
    }

    override fun tapMagazine(comic: Comic, magazine: ComicMagazine) {
        ComicDetailEvent.Magazine(comic, magazine).track()
        findNavController().navigate(palcyNavigation = MagazineNavigation(magazine.id))
    }

    override fun tapShare(comic: Comic) {
        ComicDetailEvent.Share(comic).track()
        // The comic view is recorded before the share sheet opens.
        viewModel.recordComicView()
        comic.share(requireActivity(), getString(R.string.share_title))
    }

    override fun tapShowAll(comic: Comic) {
        ComicDetailEvent.ShowAll(comic).track()
        // Opens the episode list for this comic and carries the userHash along.
        val action = ComicDetailFragmentDirections2.actionComicDetailToEpisodes(args.comicId)
            .setUserHash(args.userHash)
        findNavController().navigate(action)
    }

    override fun tapStamprallyBanner(comic: Comic, banner: StamprallyBanner) {
        ComicDetailEvent.Stamprally(comic, banner.id).track()
        findNavController().navigate(palcyNavigation = StamprallyNavigation(banner.id))
    }

    override fun tapComicTag(comic: Comic, tag: ComicTag) {
        ComicDetailEvent.Tag(comic, tag).track()
        findNavController().navigate(palcyNavigation = TagNavigation(tag.id))
    }

    override fun tapBanner(comic: Comic, banner: ComicDetailBanner) {
        ComicDetailEvent.ComicBanner(comic, banner).track()
        // The banner's link decides the destination itself, using both the activity and the
        // NavController.
        banner.link.navigate(requireActivity(), findNavController())
    }

    override fun tapEpisode(episode: Episode) {
        ComicDetailEvent.EpisodeLine(episode).track()
        openBuyEpisodeDialog(episode)
    }

    /**
     * On Success, any achieved mission dialog is shown, then comic notifications are enabled and
     * scheduled. If the ticket description has not been shown yet, it is marked as shown. The
     * description activity starts only when showNotificationPrompt returns false. Loading is
     * ignored.
     */
    private fun execFollowComic(comicDetail: ComicDetail) {
        viewModel.follow(comicDetail).observe(viewLifecycleOwner) {
            when (it) {
                is DataState.Success -> {
                    it.model.achievedMission?.let { mission ->
                        viewModel.missionAchieveDialogState.show(mission)
                    }
                    viewModel.enableNotificationComic(comicDetail.comic.id, comicDetail.comicTicketSummary)
                    viewModel.scheduleTicketNotification(requireContext(), comicDetail.comic, comicDetail.comicTicketSummary)
                    if (viewModel.shouldShowTicketDescriptionDialog()) {
                        viewModel.markTicketDescriptionShown()
                        if (!requireActivity().showNotificationPrompt()) {
                            ComicTicketDescriptionDialogActivity.start(requireActivity())
                        }
                    }
                }
                is DataState.Loading -> Unit
                is DataState.Error -> {
                    // An error replaces the whole list with a retry row that repeats the follow
                    // with the same comicDetail.
                    itemAdapter.update(listOf(ComicErrorLineItem(it.error) { execFollowComic(comicDetail) }))
                }
            }
        }
    }

    override fun requestNotificationPermission() {
        requireActivity().showNotificationPrompt()
    }

    /**
     * Enabling schedules the ticket notification before turning notifications on. Disabling
     * cancels the scheduled notification before turning them off.
     */
    override fun onNotificationIconClicked(comic: Comic, comicTicketSummary: ComicTicketSummary?, shouldEnable: Boolean) {
        if (shouldEnable) {
            viewModel.scheduleTicketNotification(requireContext(), comic, comicTicketSummary)
            viewModel.enableNotificationComic(comic.id, comicTicketSummary)
        } else {
            viewModel.cancelComicTicketNotification(requireContext(), comic.id)
            viewModel.disableNotificationComic(comic.id)
        }
    }

    /**
     * Notifications are disabled and cancelled straight away, without waiting for the unfollow
     * result. Only a result with no model replaces the list with a retry row.
     */
    private fun execUnFollowComic(comicDetail: ComicDetail) {
        viewModel.unfollow(comicDetail).observe(viewLifecycleOwner) {
            if (it.model == null) {
                itemAdapter.update(listOf(ComicErrorLineItem(it.error) { execUnFollowComic(comicDetail) }))
            }
        }
        viewModel.disableNotificationComic(comicDetail.comic.id)
        viewModel.cancelComicTicketNotification(requireContext(), comicDetail.comic.id)
    }

    /**
     * Row order matters: EpisodeSpacingDecoration picks gaps from the types of adjacent rows. The
     * tags row is left out when there are no tags, and the loading row sits just before the
     * episodes.
     */
    private fun updateViews(model: ComicDetailUiModel) {
        val comicDetail = model.detail
        // Clearing the swipe spinner here covers Loading and Success emissions that carry a model.
        binding.refresh.isRefreshing = false
        binding.header.load(comicDetail.comic.imageUrl) {
            placeholder(R.drawable.image_placeholder)
            error(R.drawable.image_placeholder)
        }
        val items = mutableListOf<Item<*>>()
        items += comicDetail.comic.authors.map { ComicAuthorItem(comicDetail.comic, it, this) }
        items += ComicDetailButtonsItem(comicDetail, this)
        items += ComicDetailMagazineItem(comicDetail.comic, comicDetail.magazine, this)
        items += ComicDetailStatsItem(comicDetail)
        if (comicDetail.comic.tags.isNotEmpty()) {
            items += ComicDetailTagsItem(comicDetail, this)
        }
        val descriptionItem = if (model.isExpandedDescription) {
            ComicDetailDescriptionExpandedItem(comicDetail.comic.description)
        } else {
            ComicDetailDescriptionItem(comicDetail.comic, this)
        }
        items += descriptionItem
        items += comicDetail.sortedBanners.map { ComicDetailBannerItem(comicDetail.comic, it, this) }
        items += comicDetail.stamprallyBanners.map { ComicStamprallyBannerItem(comicDetail.comic, it, this) }
        items += ComicDetailComicTicketItem(model, this)
        if (model.isLoadingEpisodes) {
            items += ComicLoadingLineItem()
        }
        items += comicDetail.episodes.map {
            ComicDetailEpisodesItem(it, model.detail.comicTicketSummary, this)
        }
        items += ComicShowAllItem(comicDetail.comic, this)
        itemAdapter.update(items)
        showSuggestedEpisode(model)
        // Shows the text only on the first call where hasLimitedCoin is true. Every later call
        // takes the else branch and hides the text view.
        if (comicDetail.hasLimitedCoin && showLimitedCoin) {
            showLimitedCoin = false
            showLimitedCoinText(comicDetail)
        } else {
            binding.limitedCoinTextView.toGone()
        }
    }

    private fun openBuyEpisodeDialog(episode: Episode) {
        viewModel.buyEpisodeDialogScreenState.show(episode)
    }

    /**
     * Only the first suggested episode is used. With none, the capsule is hidden and the layout
     * listener reports a height of 0.
     */
    private fun showSuggestedEpisode(model: ComicDetailUiModel) {
        val comicDetail = model.detail
        val suggestedEpisode = comicDetail.suggestedEpisodes.firstOrNull()
        binding.suggestedView.isVisible = suggestedEpisode != null
        suggestedEpisode?.let { suggested ->
            binding.thumbnailImageView.load(suggested.episode.imageUrl) {
                placeholder(R.drawable.image_placeholder)
                error(R.drawable.image_placeholder)
            }
            binding.subtitle.text = suggested.title
            binding.content.setOnClickListener {
                ComicDetailEvent.NextEpisode(
                    comicDetail.comic,
                    suggested.episode,
                ).track()
                openBuyEpisodeDialog(suggested.episode)
            }
            // A ticket episode gets a different label when the comic has no ticket summary.
            // UNKNOWN gets no label.
            val avatarRes = when (suggested.episode.purchaseType) {
                PaymentMethod.FREE -> R.drawable.label_free
                PaymentMethod.TICKET -> if (model.detail.comicTicketSummary == null) R.drawable.label_ticket_without_summary else R.drawable.label_ticket
                PaymentMethod.COIN -> R.drawable.label_coin
                PaymentMethod.UNKNOWN -> null
            }
            if (avatarRes != null) {
                binding.labelImageView.load(avatarRes)
            } else {
                // Disposing cancels any pending Coil request for the view, so an earlier episode's
                // label load cannot finish later.
                CoilUtils.dispose(binding.labelImageView)
            }
            binding.caption.text = suggested.episode.title
            val backgroundRes = if (suggested.episode.isUnread) R.color.episode_background_unread else R.color.episode_background_read
            binding.content.background = ContextCompat.getDrawable(requireContext(), backgroundRes)
            val resourceId = when (suggested.episode.userEpisode?.readStatus) {
                UserEpisode.ReadStatus.READING -> R.drawable.read_status_reading
                UserEpisode.ReadStatus.FINISH -> R.drawable.read_status_finish
                UserEpisode.ReadStatus.UNREAD -> null
                UserEpisode.ReadStatus.UNKNOWN -> null
                null -> null
            }
            if (resourceId != null) {
                binding.readStatusImageView.load(resourceId)
            } else {
                CoilUtils.dispose(binding.readStatusImageView)
            }
            // The read-status icon is hidden for unread episodes, whatever the status mapping
            // chose.
            binding.readStatusImageView.isGone = suggested.episode.isUnread
        }
    }

    private inner class SuggestedViewOnGlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Reports 0 when the capsule is hidden, so the padding and the limited-coin margin
            // animate back down.
            val capsuleHeight = if (binding.suggestedView.isVisible) binding.suggestedView.height else 0
            viewModel.setViewerHeight(capsuleHeight)
        }
    }

    /**
     * Adds a bottom gap below rows according to their type and the type of the next row, and fills
     * that gap with the divider color. Between two episode rows, the fill starts at an inset.
     */
    private inner class EpisodeSpacingDecoration : RecyclerView.ItemDecoration() {
        private val topSpacing =
            this@ComicDetailFragment.requireContext().resources.getDimensionPixelOffset(R.dimen.episode_divider_inset)
        private val startSpacing =
            this@ComicDetailFragment.requireContext().resources.getDimensionPixelOffset(R.dimen.content_padding)
        private val endSpacing =
            this@ComicDetailFragment.requireContext().resources.getDimensionPixelOffset(R.dimen.section_spacing)

        private val largeGap =
            this@ComicDetailFragment.requireContext().resources.getDimensionPixelOffset(R.dimen.section_spacing_large)

        private val smallGap =
            this@ComicDetailFragment.requireContext().resources.getDimensionPixelOffset(R.dimen.section_spacing)

        private val dividerPaint = Paint().apply {
            color = ContextCompat.getColor(this@ComicDetailFragment.requireContext(), R.color.list_divider)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // The last row and views without an adapter position get no offset, because there is
            // no next row to compare.
            if (position < 0 || position + 1 >= itemAdapter.itemCount) {
                return
            }

            val currentItem = itemAdapter.getItem(position)
            val nextItem = itemAdapter.getItem(position + 1)

            outRect.bottom = getBottomOffset(currentItem, nextItem)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position < 0 || position + 1 >= itemAdapter.itemCount) {
                    continue
                }

                val currentItem = itemAdapter.getItem(position)
                val nextItem = itemAdapter.getItem(position + 1)

                // Between two episode rows, the inset is the sum of three dimensions. With, say,
                // 16, 8 and 16 px, the divider starts 40 px from the left. In all other cases it
                // spans the full width.
                val left = parent.left + getEpisodeInset(currentItem, nextItem)
                val right = parent.right
                val top = child.bottom
                val bottom = top + getBottomOffset(currentItem, nextItem)

                c.drawRect(
                    Rect(left, top, right, bottom),
                    dividerPaint,
                )
            }
        }

        /**
         * Episode and button rows get the large gap, and description rows the small one. In a run
         * of banner rows, only the last gets the small gap. For example, with banner, banner,
         * stamprally banner, ticket, only the stamprally banner gets spacing.
         */
        private fun getBottomOffset(currentItem: Item<*>, nextItem: Item<*>): Int {
            return when {
                currentItem is ComicDetailEpisodesItem || currentItem is ComicDetailButtonsItem -> largeGap
                currentItem is ComicDetailDescriptionItem || currentItem is ComicDetailDescriptionExpandedItem -> smallGap
                (
                    currentItem is ComicDetailBannerItem || currentItem is ComicStamprallyBannerItem
                    ) && nextItem !is ComicDetailBannerItem && nextItem !is ComicStamprallyBannerItem -> smallGap
                else -> 0
            }
        }

        private fun getEpisodeInset(currentItem: Item<*>, nextItem: Item<*>): Int {
            if (currentItem !is ComicDetailEpisodesItem || nextItem !is ComicDetailEpisodesItem) {
                return 0
            }

            return startSpacing + topSpacing + endSpacing
        }
    }

    /**
     * Fades in over 1 s from alpha 0. When the fade ends, dismissLimitedCoinText waits 2 s, fades
     * out over 1 s and then hides the view.
     */
    private fun showLimitedCoinText(comicDetail: ComicDetail) {
        binding.limitedCoinTextView.alpha = 0f
        binding.limitedCoinTextView.text = getString(R.string.limited_coin_message, comicDetail.limitedCoin)
        binding.limitedCoinTextView.toVisible()
        limitedCoinAnimator = binding.limitedCoinTextView.animate().setDuration(1000).alpha(1f).setListener(
            AnimationCallbacks(onAnimationEnd = { dismissLimitedCoinText() }),
        )
    }

    private fun dismissLimitedCoinText() {
        binding.limitedCoinTextView.toVisible()
        // Launched in the view lifecycle scope, so the delay is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(2000)
            limitedCoinAnimator = binding.limitedCoinTextView.animate().setDuration(1000).alpha(0f).setListener(
                AnimationCallbacks(onAnimationEnd = { binding.limitedCoinTextView.toGone() }),
            )
        }
    }
}
