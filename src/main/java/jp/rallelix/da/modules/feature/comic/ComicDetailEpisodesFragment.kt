/*
 * Shows a comic's episode list grouped under volume rows. The list is rebuilt as a fresh adapter
 * each time the view model emits a result. Loading, sorting, paging and refresh requests all go to
 * the view model, and comicEpisodesModel feeds every outcome back into updateItems.
 * reloadOperation remembers the last request so that an error row can repeat it. Tapping an
 * episode opens a Compose purchase dialog whose callbacks lead to the viewer, coin purchase,
 * reward or gift box screens. A sticky-header adapter pins volume rows, and an item decoration
 * draws the dividers between episode rows.
 */
package jp.rallelix.da.modules.feature.comic

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import app.extensions.formatCount
import app.extensions.viewBinding
import app.theme.AppTheme
import app.tracking.ComicDetailEvent2
import app.util.result.Result
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import io.doist.recyclerviewext.sticky_headers.StickyHeaders
import io.doist.recyclerviewext.sticky_headers.StickyHeadersLinearLayoutManager
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ViewerSettings
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.PurchaseCoinNavigation
import jp.rallelix.da.modules.core.navigation.SkyflagAppRewardNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment as BaseFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeDialogScreen
import jp.rallelix.da.modules.feature.comic.databinding.FragmentComicDetailEpisodesBinding
import jp.rallelix.da.modules.feature.comic.item.ComicDetailEpisodesItem
import jp.rallelix.da.modules.feature.comic.item.ComicDetailEpisodesVolumeItem
import jp.rallelix.da.modules.feature.comic.item.ComicErrorLineItem
import jp.rallelix.da.modules.feature.comic.item.ComicLoadingLineItem
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder
import jp.rallelix.da.modules.model.palcy.comic.Volume
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class ComicDetailEpisodesFragment :
    BaseFragment(jp.rallelix.da.modules.feature.comic.R.layout.fragment_comic_detail_episodes),
    ComicDetailEpisodesVolumeItem.VolumeListener,
    ComicDetailEpisodesItem.EpisodeListener {
    private val binding by viewBinding(FragmentComicDetailEpisodesBinding::bind)
    private val args by navArgs<ComicDetailEpisodesFragmentArgs>()
    /**
     * Koin builds the view model with the comic id and user hash taken from the navigation
     * arguments, so each comic gets its own instance.
     */
    private val viewModel: ComicDetailEpisodesViewModel by viewModel { parametersOf(args.comicId, args.userHash) }
    private val featureFlags: ViewerSettings by inject()

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.ComicDetailEpisodes(args.comicId)

    /**
     * Holds the most recently created adapter; createNewAdapter overwrites it, and the divider
     * decoration reads items through this field rather than through the list.
     */
    private var groupieAdapter: GroupieAdapter? = null
    private fun createNewAdapter() = StickyHeaderAdapter().also { groupieAdapter = it }

    /**
     * Replays the last load request with its same arguments. It stays null until the first
     * request, and while it is null a failed result gets no retry row.
     */
    private var reloadOperation: (() -> Unit)? = null
    private fun loadEpisodes(
        pagingKey: Int?,
        order: ComicEpisodesOrder
    ) {
        // Stored before the request is sent, so a failure for this page can be retried with the
        // exact same paging key and order.
        reloadOperation = { loadEpisodes(pagingKey, order) }
        viewModel.loadEpisodes(pagingKey, order)
    }

    /**
     * Tracks the sort tap with the current order and replaces the list with a single loading line.
     * It then clears the cached episodes and, on success, loads the first page in the next order.
     * If clearing fails, an error row is shown whose retry runs the whole sort again with the same
     * model.
     */
    private fun tapSortOrder(model: ComicEpisodesModel) {
        ComicDetailEvent2.Sort(model.comicDetail.comic, model.episodesDetail.order).track()
        groupieAdapter?.updateAsync(listOf(ComicLoadingLineItem()))
        val result = viewModel.clearCachedEpisodes()
        result.observe(viewLifecycleOwner) {
            if (it.isFailure) {
                groupieAdapter?.update(listOf(ComicErrorLineItem(it.requireException()) { tapSortOrder(model) }))
            } else {
                // A null paging key restarts from the first page, which is needed because the
                // cached pages were just cleared.
                loadEpisodes(null, model.episodesDetail.order.nextOrder)
            }
        }
    }

    private fun updateEpisodes() {
        // Called from onResume; the stored closure means a failed refresh is retried as a refresh,
        // not as a page load.
        reloadOperation = { updateEpisodes() }
        viewModel.updateEpisodes()
    }

    /**
     * The sort button only becomes visible once a model has loaded. Its click handler captures
     * this model, so a tap works from the order shown by the latest successful result.
     */
    private fun updateHeader(model: ComicEpisodesModel) = binding.footer.run {
        episodeCount.text = getString(R.string.comic_episode_count, model.comicDetail.comic.episodeCount)
        sortButton.visibility = View.VISIBLE
        sortButton.text = getString(
            when (model.episodesDetail.order) {
                ComicEpisodesOrder.DESC -> R.string.comic_episodes_order_desc
                // An UNKNOWN order is labelled the same as ascending.
                ComicEpisodesOrder.ASC, ComicEpisodesOrder.UNKNOWN -> R.string.comic_episodes_order_asc
            }
        )
        sortButton.setOnClickListener { tapSortOrder(model) }
    }

    /**
     * Always builds a new adapter, so any failure replaces the whole list rather than appending to
     * it. On success, each volume group adds a header and then that volume's episodes. A loading
     * row is added at the end whenever another page exists.
     */
    private fun updateItems(result: Result<ComicEpisodesModel>) {
        val hasError = result.isFailure
        val newAdapter = createNewAdapter()
        if (result.isSuccess) {
            val model = result.requireValue
            binding.toolbar.title = model.comicDetail.comic.title
            // Registers a fresh observer on the user stats each time a successful result arrives.
            updateUserStatsView(model)
            updateHeader(model)
            model.episodesDetail.getEpisodesVolumeList().forEach {
                Timber.d("$it")
                // Dummy volumes get no header row, so their episodes appear ungrouped and nothing
                // sticks above them.
                if (!it.volume.isDummy()) {
                    newAdapter.add(ComicDetailEpisodesVolumeItem(model.comicDetail.comic, it.volume, this@ComicDetailEpisodesFragment))
                }
                newAdapter.addAll(it.sortedEpisodes.map { e -> ComicDetailEpisodesItem(e, model.comicDetail.comicTicketSummary, this@ComicDetailEpisodesFragment) })
            }

            val nextPagingKey = model.episodesDetail.nextPagingKey
            if (!hasError && nextPagingKey != null) {
                // The loading row's callback requests the next page in the current order;
                // updateItems then rebuilds the list from the model the view model emits.
                newAdapter.add(ComicLoadingLineItem(nextPagingKey) {
                    loadEpisodes(nextPagingKey, model.episodesDetail.order)
                })
            }
        }

        if (hasError) {
            val reloadOperation = reloadOperation
            // Without a recorded request, a failure leaves the list empty with no retry row.
            if (reloadOperation != null) {
                newAdapter.add(ComicErrorLineItem(result.requireException()) { reloadOperation() })
            }
        }
        binding.list.swapAdapter(newAdapter, false)
    }

    /**
     * Shows the stats layout once stats arrive. The ticket count is taken from the episodes model,
     * not from the stats, and is clamped at zero, so a remain of -3 is shown as 0. A null ticket
     * summary hides that field entirely.
     */
    private fun updateUserStatsView(comicEpisodesModel: ComicEpisodesModel) {
        viewModel.userStatsModel.observe(viewLifecycleOwner) {
            binding.userStatsLayout.visibility = View.VISIBLE
            val comicTicket = comicEpisodesModel.comicDetail.comicTicketSummary
            if (comicTicket == null) {
                binding.comicTicketTextView.visibility = View.GONE
            } else {
                binding.comicTicketTextView.visibility = View.VISIBLE
                binding.comicTicketTextView.text = comicTicket.remain.coerceAtLeast(0).formatCount()
            }
            binding.title.text = it.bonusTicket.formatCount()
            binding.subtitle.text = it.coin.formatCount()
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter from the dying view; groupieAdapter itself is kept and reattached
        // in the next onViewCreated.
        binding.list.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes every time the screen returns to the foreground, for example after coming back
        // from the viewer or a purchase.
        updateEpisodes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()
        // Passes no drawer layout, and the fallback lambda returns false, so an up action that
        // navigation cannot handle is left unhandled.
        val appBarConfiguration = AppBarConfiguration(navController.graph, null) { false }
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        binding.userStatsLayout.visibility = View.GONE

        binding.list.run {
            // The layout manager's type parameter must be the adapter class that implements
            // StickyHeaders, or volume rows will not pin.
            this.layoutManager = StickyHeadersLinearLayoutManager<StickyHeaderAdapter>(this.context)
            addItemDecoration(EpisodeDividerDecoration())
            setScrollElevation(binding.appBarLayout, R.dimen.app_bar_scroll_elevation, R.dimen.app_bar_elevation)
            // Reuses the previous adapter when the view is recreated, so the old items remain
            // until the next emission replaces them.
            swapAdapter(groupieAdapter ?: createNewAdapter(), false)
        }

        binding.composeView.setContent {
            AppTheme {
                BuyEpisodeDialogScreen(
                    state = viewModel.buyEpisodeDialogScreenState,
                    onNavigateToViewer = {
                        val action = ComicDetailEpisodesFragmentDirections.actionComicDetailEpisodesFragmentToViewerFragment(
                            it,
                            featureFlags.palcyGuide
                        )
                        findNavController().navigate(action)
                    },
                    onNavigateToCoinPurchase = { findNavController().navigate(palcyNavigation = PurchaseCoinNavigation) },
                    onNavigateToSkyflagReward = { findNavController().navigate(palcyNavigation = SkyflagAppRewardNavigation) },
                    onNavigateToGiftBox = { findNavController().navigate(palcyNavigation = GiftBoxNavigation) }
                )
            }
        }

        viewModel.comicEpisodesModel.observe(viewLifecycleOwner) { updateItems(it) }

        // Puts a loading placeholder into the current adapter until the first model arrives.
        groupieAdapter?.update(listOf(ComicLoadingLineItem()))
    }

    override fun tapEpisode(episode: Episode) {
        ComicDetailEvent2.EpisodeLine(episode).track()
        // Only the dialog state changes here; the Compose dialog reads that state and offers the
        // navigation callbacks set up in onViewCreated.
        viewModel.buyEpisodeDialogScreenState.show(episode)
    }

    override fun tapVolumePurchase(comic: Comic, volume: Volume) {
        ComicDetailEvent2.PurchaseButton(comic, volume).track()
        // Links without a title are dropped first, so each index in the dialog lines up with the
        // same index in pairList.
        val pairList: List<Link> = volume.purchaseLinks.filter { link -> link.title != null }
        val titleList: Array<CharSequence?> = pairList.map { link -> link.title }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setItems(titleList) { _, index ->
                val link: Link = pairList[index]
                ComicDetailEvent2.PurchaseLink(comic, volume, link).track()
                link.navigate(requireActivity(), findNavController())
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }

    // Volume rows stay pinned at the top while their episodes scroll by.
    private class StickyHeaderAdapter(initialItem: Group? = null) : GroupieAdapter(), StickyHeaders {
        /**
         * An optional first group is added to the adapter once, at construction.
         */
        init {
            if (initialItem != null) {
                this.add(initialItem)
            }
        }

        override fun isStickyHeader(position: Int): Boolean {
            return when {
                // Negative positions such as RecyclerView.NO_POSITION return false without
                // touching getItem.
                position < 0 -> false
                else -> getItem(position) is ComicDetailEpisodesVolumeItem
            }
        }
    }

    /**
     * An inner class, because it reads the fragment's resources, context and groupieAdapter.
     */
    private inner class EpisodeDividerDecoration : RecyclerView.ItemDecoration() {
        private val headerSpacing = resources.getDimensionPixelOffset(R.dimen.episode_item_padding)
        private val itemSpacing = resources.getDimensionPixelOffset(R.dimen.episode_thumbnail_width)
        private val dividerSpacing = resources.getDimensionPixelOffset(R.dimen.episode_item_spacing)
        private val startInset = resources.getDimensionPixelOffset(R.dimen.divider_height)
        private val endInset = resources.getDimensionPixelOffset(R.dimen.episode_item_spacing)
        private val dividerPaint = Paint().also { paint ->
            paint.color = ContextCompat.getColor(requireContext(), R.color.divider)
        }

        /**
         * Chooses the gap under an episode row. It uses endInset when the next row is a volume
         * header, or when a volume-grouped episode is followed by an ungrouped one. Every other
         * case uses startInset.
         */
        private fun getItemBottomSpacing(nextItem: Item<*>, currentItem: ComicDetailEpisodesItem): Int {
            return when (nextItem) {
                is ComicDetailEpisodesItem -> when {
                    currentItem.hasVolume() && !nextItem.hasVolume() -> endInset
                    else -> startInset
                }
                is ComicDetailEpisodesVolumeItem -> endInset
                else -> startInset
            }
        }

        private fun getDividerStart(nextItem: Item<*>, currentItem: ComicDetailEpisodesItem): Int {
            // Indented dividers only join two episode rows that are not crossing from grouped to
            // ungrouped. Two ungrouped episodes get the summed indent, while a grouped episode
            // followed by an ungrouped one gets a divider starting at 0.
            return if (nextItem is ComicDetailEpisodesItem && (!currentItem.hasVolume() || nextItem.hasVolume())) {
                headerSpacing + itemSpacing + dividerSpacing
            } else {
                0
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // Skips views that have no adapter position, such as those being removed.
            if (childAdapterPosition < 0) return
            val adapter = groupieAdapter ?: return
            val currentItem = adapter.getItem(childAdapterPosition)
            if (currentItem !is ComicDetailEpisodesItem) return
            // The last row gets no bottom offset, because there is no following item to decide its
            // spacing.
            if (childAdapterPosition + 1 >= adapter.itemCount) return
            val nextItem = adapter.getItem(childAdapterPosition + 1)
            // The gap comes from the same rule that onDraw uses, so the divider fills exactly the
            // space reserved here.
            outRect.bottom = getItemBottomSpacing(nextItem, currentItem)
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            (0 until parent.childCount).forEach { i ->
                val childView = parent.getChildAt(i)
                val childAdapterPosition = parent.getChildAdapterPosition(childView)
                // Uses the same checks as getItemOffsets, so only episode rows that have a
                // following row get a divider.
                if (childAdapterPosition < 0) return@forEach

                val adapter = groupieAdapter ?: return@forEach
                val currentItem = adapter.getItem(childAdapterPosition)
                if (currentItem !is ComicDetailEpisodesItem) return@forEach
                if (childAdapterPosition + 1 >= adapter.itemCount) return@forEach
                val nextItem = adapter.getItem(childAdapterPosition + 1)

                val dividerStart = getDividerStart(nextItem, currentItem)
                val itemSpacing = getItemBottomSpacing(nextItem, currentItem)
                // The divider rectangle spans from the child's bottom edge down through the
                // reserved gap. For example, a 2-pixel gap gives a divider 2 pixels tall, running
                // from the computed start to the list's right edge.
                val y = childView.bottom + itemSpacing
                val x = parent.left + dividerStart
                canvas.drawRect(Rect(x, childView.bottom, parent.right, y), dividerPaint)
            }
        }
    }
}
