/*
 * Builds and drives the home screen, a scrolling two-column grid of Groupie groups built from the
 * HomeModel layout held by a shared HomeViewModel. onViewCreated wires window insets, the
 * RecyclerView, pull-to-refresh and the view-model observers, then calls loadHome when nothing has
 * been built yet. Each model emission goes to createLayouts, which empties the group list and the
 * lookup maps, sends every layout content to a matching create* builder, and pushes the result to
 * the adapter in one update. Data that arrives later (gift stats, history, recommendations,
 * personal announcements) reaches only the items registered in those maps or sections during the
 * latest rebuild. The fragment is also the listener for almost every item, so taps and impressions
 * come back here to be tracked through ImpHomeLayoutContent or HomeTrackEvent and routed through
 * the nav controller.
 */
package jp.rallelix.da.modules.feature.home

import app.navigation.action.RequestMainFragmentAction
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import home.HomeAnnouncementItem
import home.HomePersonalAnnouncementItem
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import app.ui.error.ErrorItem
import app.ui.errors.HttpErrorDialogs
import app.gifts.GiftsStats
import app.health.HealthViewModel
import app.home.model.Banner
import app.home.model.ComicShrinkTrend
import app.home.model.HomeComicsRecommendDetail
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.collectWhenResumedIn
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessage
import jp.rallelix.da.modules.core.extensions.setGridLayout
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.navigation.AnnouncementDetailNavigation
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.FeatureNavigation
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.HoroscopeNavigation
import jp.rallelix.da.modules.core.navigation.MissionsNavigation
import jp.rallelix.da.modules.core.navigation.NewcomerFeatureNavigation
import jp.rallelix.da.modules.core.navigation.PersonalAnnouncementDetailNavigation
import jp.rallelix.da.modules.core.navigation.RankingNavigation
import jp.rallelix.da.modules.core.navigation.SerializationMagazinesNavigation
import jp.rallelix.da.modules.core.navigation.StamprallyNavigation
import jp.rallelix.da.modules.core.navigation.TagNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.feature.home.advertised.HomeAdvertisedContainerItem
import jp.rallelix.da.modules.feature.home.banner.HomeLargeBannersItem
import jp.rallelix.da.modules.feature.home.banner.HomeSmallBannerItem
import jp.rallelix.da.modules.feature.home.banner.HomeSmallBannersItem
import jp.rallelix.da.modules.feature.home.databinding.FragmentHomeBinding
import jp.rallelix.da.modules.feature.home.item.HomeABJItem
import jp.rallelix.da.modules.feature.home.item.HomeAsyncRecommendSection
import jp.rallelix.da.modules.feature.home.item.HomeBannerImageItem
import jp.rallelix.da.modules.feature.home.item.HomeBannerItem
import jp.rallelix.da.modules.feature.home.item.HomeComicCellItem
import jp.rallelix.da.modules.feature.home.item.HomeConstantItem
import jp.rallelix.da.modules.feature.home.item.HomeHistorySection
import jp.rallelix.da.modules.feature.home.item.HomeHorizontalScrollComicItem
import jp.rallelix.da.modules.feature.home.item.HomeHorizontalScrollContainerItem
import jp.rallelix.da.modules.feature.home.item.HomeImageItem
import jp.rallelix.da.modules.feature.home.item.HomeLayoutSection
import jp.rallelix.da.modules.feature.home.item.HomeMagazineItem
import jp.rallelix.da.modules.feature.home.item.HomeRecentComicHeaderTitleItem
import jp.rallelix.da.modules.feature.home.item.HomeRecommendComicItem
import jp.rallelix.da.modules.feature.home.item.HomeRecommendTagItem
import jp.rallelix.da.modules.feature.home.item.HomeRecommendTagItem2
import jp.rallelix.da.modules.feature.home.item.HomeTitleHeaderItem
import jp.rallelix.da.modules.feature.home.item.HomeTopicItem
import jp.rallelix.da.modules.feature.home.multirank.HomeMultipleRankingItem
import jp.rallelix.da.modules.feature.home.readtrial.HomeReadTrial
import jp.rallelix.da.modules.feature.home.readtrial.HomeReadTrialHeader
import jp.rallelix.da.modules.feature.home.trends.HomeTrendsCellItem
import jp.rallelix.da.modules.feature.home.trends.HomeTrendsHeaderTitleItem
import jp.rallelix.da.modules.feature.home.trends.HomeTrendsTopItem
import jp.rallelix.da.modules.model.palcy.ComicHistory
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.HomeEpisodeContentDetail as EpisodeContents
import jp.rallelix.da.modules.model.palcy.RankingRank
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.AnnouncementContents
import jp.rallelix.da.modules.model.palcy.homes.AsyncNewcomerFeatureContents
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import jp.rallelix.da.modules.model.palcy.homes.HomeComicsRecommend
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.model.palcy.homes.HomeTwoColumn
import jp.rallelix.da.modules.wrapper.tracker.model.ImpHomeLayoutContent
import jp.rallelix.da.modules.core.interfaces.LegacyItemDecoration as HomeItemDecoration
import jp.rallelix.da.modules.feature.home.SimulMagazineDetailModel as SimulMagazineDetail
import app.loading.LoadingFillItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import app.tracking.AppLaunchEvent
import app.tracking.CompleteHomeOpenComic
import app.tracking.HomeTrackEvent
import app.extensions.viewBinding

/**
 * Implements every item listener interface itself, so almost every builder below passes `this` as
 * the listener and every tap or impression from the list lands in one of the overrides further
 * down.
 */
class HomeFragment : PalcyLayoutFragment(R.layout.fragment_home),
    HomeComicCellItem.ComicCellListener,
    HomeMultipleRankingItem.Listener,
    HomeConstantItem.TapListener,
    HomeReadTrial.HomeReadTrialListener,
    HomeReadTrialHeader.HomeReadTrialHeaderListener,
    HomeAdvertisedContainerItem.AdvertisedContainerListener,
    HomeRecentComicHeaderTitleItem.RecentComicHeaderTitleListener,
    HomeHorizontalScrollComicItem.ComicListener,
    HomeTitleHeaderItem.HomeTitleHeaderListener,
    HomeAnnouncementItem.HomeAnnouncementClickListener,
    HomePersonalAnnouncementItem.HomePersonalAnnouncementClickListener,
    HomeTrendsCellItem.TrendComicListener,
    HomeLargeBannersItem.HomeLargeBannerListener,
    HomeBannerImageItem.Listener,
    HomeSmallBannerItem.HomeSmallBannerListener,
    HomeRecommendComicItem.RecommendComicListener,
    HomeImageItem.Listener,
    HomeTopicItem.HomeTopicListener,
    HomeRecommendTagItem2.TagListener,
    HomeMagazineItem.MagazineListener {

    /**
     * sharedViewModel takes the instance from the activity's store, so this state is shared with
     * other fragments in the same activity and survives this fragment's view being recreated.
     */
    private val viewModel: HomeViewModel by sharedViewModel()
    /**
     * Emits screen types; matching this fragment's palcyScreenType makes the list scroll back to
     * the top.
     */
    private val scrollerViewModel: ScreenTypeViewModel by sharedViewModel()
    /**
     * Each event it emits triggers a full reload of the home layout.
     */
    private val healthViewModel: HealthViewModel by sharedViewModel()
    private val binding by viewBinding(FragmentHomeBinding::bind)
    /**
     * Navigation items keyed by layoutId so that gift stats can be pushed into every navigation
     * item of the current layout; emptied at the start of each rebuild.
     */
    private val navigationItems = mutableMapOf<String, HomeConstantItem>()
    /**
     * Read-trial items keyed by episode id, filled while building and emptied on each rebuild.
     */
    private val readTrialItems = mutableMapOf<String, HomeReadTrial>()
    /**
     * A list rather than a map because one history result is sent to every history section alike.
     */
    private val historySections = mutableListOf<HomeHistorySection>()
    /**
     * Recommend sections keyed by layoutId so a result or failure goes only to its own section; if
     * two layouts share a layoutId, only the one built last stays reachable here.
     */
    private val recommendSections = mutableMapOf<String, HomeAsyncRecommendSection>()

    /**
     * Flat list of groups in layout order, rebuilt by createLayouts; as a fragment field it
     * outlives the view, which onViewCreated uses to decide whether a load is needed.
     */
    private val groups = mutableListOf<Group>()
    /**
     * Created with the fragment rather than the view, so it keeps its contents across view
     * recreation; it starts with exactly one LoadingFillItem, and the first-layout check in the
     * model observer relies on that count of one.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply {
        add(LoadingFillItem())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root with the status bar height on top and the navigation bar widths on the
        // sides; the bottom is left as it is.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val topInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val sideInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updatePadding(left = sideInsets.left, top = topInsets.top, right = sideInsets.right)

            // Returning CONSUMED stops the insets from reaching child views, so they are not
            // padded a second time.
            WindowInsetsCompat.CONSUMED
        }

        binding.recyclerView.apply {
            // The lookup reads the adapter's items to decide how many of the two grid columns each
            // position takes.
            val spanLookup = HomeSpanSizeLookup(groupAdapter)
            setGridLayout(2, spanLookup)
            updateAdapter(groupAdapter)
            addDecoration(HomeItemDecoration())
        }

        // Pull-to-refresh does a full home reload; loadHome turns the spinner off straight away
        // instead of waiting for the result.
        binding.swipeRefresh.setOnRefreshListener {
            loadHome()
        }

        // Every model emission rebuilds the whole list from scratch; there is no partial update
        // path for the layout itself.
        viewModel.model.observe(viewLifecycleOwner, Observer<HomeModel> {
            // Only the initial loading item is shown, so this is the first layout of the home.
            if (groupAdapter.itemCount == 1) {
                AppLaunchEvent.track()
            }
            createLayouts(it)
        })

        // Gift stats are fanned out to the navigation items registered during the last rebuild.
        viewModel.giftsStats.observe(viewLifecycleOwner, Observer<GiftsStats> {
            updateGiftBox(it)
        })

        // History results reach only the history sections created during the last rebuild; with
        // none registered, nothing happens.
        viewModel.history.observe(viewLifecycleOwner, Observer<ComicHistory> {
            updateHistory(it)
        })

        // Recommend results are matched to sections by layoutId in updateRecommend.
        viewModel.recommends.observe(viewLifecycleOwner, Observer<HomeComicsRecommendDetail> {
            updateRecommend(it)
        })

        viewModel.readTrials.observe(viewLifecycleOwner, Observer<EpisodeContents> {
            updateReadTrial(it)
        })

        // Announcement emissions are handed straight back to the view model.
        viewModel.announcements.observe(viewLifecycleOwner, Observer {
            viewModel.updateAnnouncements(it)
        })

        // Scrolls to the top only when the emitted screen type is this fragment's own, Home.
        scrollerViewModel.sharedFlow.collectWhenResumedIn(viewLifecycleOwner) { screenType ->
            if (screenType == palcyScreenType) {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }

        // A health event reloads the whole home, exactly like pull-to-refresh.
        healthViewModel.getEvents().collectWhenResumedIn(viewLifecycleOwner) {
            loadHome()
        }

        // groups survives view recreation, so returning to this fragment reuses the existing
        // adapter content and only a first visit, or a layout that produced no groups, triggers a
        // load.
        if (groups.isEmpty()) {
            loadHome()
        }
    }

    override fun onDestroyView() {
        // The adapter lives longer than the view, so it is detached here to unregister it from the
        // RecyclerView that is about to be released.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * Clears the group list and every lookup map before building, so items from the previous
     * layout stop receiving history, recommend or gift updates; the list is then built in
     * sortedContents order and given to the adapter in a single update.
     */
    private fun createLayouts(model: HomeModel) {
        groups.clear()
        navigationItems.clear()
        readTrialItems.clear()
        historySections.clear()
        recommendSections.clear()
        model.layout.sortedContents.forEach {
            createLayout(it, model)
        }
        groupAdapter.update(groups)
        // Called after the rebuild so that the stats it produces, arriving through the giftsStats
        // observer, reach the navigation items just registered in navigationItems.
        viewModel.updateGiftBoxStatus()
    }

    private fun createTopicItems(topic: HomeLayoutContent.TopicContent, model: HomeModel) {
        // One topic item per topic content; taps and impressions return to tapTopic and impTopic.
        groups += HomeTopicItem(topic, model.layout.layoutPattern, this)
    }

    /**
     * Each personalized type adds a header and a section that begins empty; the sections receive
     * this fragment, whose public loadHistory and loadRecommend feed them through the view model
     * observers.
     */
    private fun createAsyncPersonalizedComicItems(comic: HomeLayoutContent.AsyncPersonalizedComic, model: HomeModel) {
        Timber.d(comic.toString())

        when (comic.type) {
            HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.RECOMMEND_COMICS -> {
                // Header built without a listener, so the recommend block shows no "more" action
                // that would call tapHomeTitleHeaderMore.
                val header = HomeTitleHeaderItem(comic, comic.title, model.layout.layoutPattern, iconRes = R.drawable.ic_home_recommend)
                val section = HomeAsyncRecommendSection(this, header, comic, model.layout.layoutPattern)
                groups += header
                groups += section
                // Registered by layoutId so updateRecommend and errorRecommend can find this
                // section later.
                recommendSections += comic.layoutId to section
            }
            HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.HISTORY -> {
                val header = HomeRecentComicHeaderTitleItem(comic, model.layout.layoutPattern, this)
                val section = HomeHistorySection(this, header, comic, model.layout.layoutPattern)
                groups += header
                groups += section
                // Every history section gets the same history and the same error.
                historySections += section
            }
            HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.PERSONAL_ANNOUNCEMENT -> {
                // An empty Section holds this block's position in the list; it is filled only when
                // the personal announcements load reports DataState.Success, and any other state
                // leaves it empty.
                val section = Section()
                groups += section
                viewModel.loadPersonalAnnouncements().observe(
                    viewLifecycleOwner,
                    Observer { state ->
                        if (state is DataState.Success) {
                            section.update(
                                listOf(
                                    HomePersonalAnnouncementItem(
                                        state.model,
                                        comic,
                                        model.layout.layoutPattern,
                                        this
                                    )
                                )
                            )
                        }
                    }
                )
            }
            // Unknown personalized types add nothing to the list.
            HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.UNKNOWN -> Unit
        }
    }

    private fun createAdvertisedComicItems(content: HomeLayoutContent.AdvertisedComicContent, model: HomeModel) {
        Timber.d(content.toString())

        // The whole advertised block is one container item; each comic in it reports back through
        // impressionAdvertisedComic and tapAdvertisedComic.
        groups += HomeAdvertisedContainerItem(content, model.layout.layoutPattern, this)
    }

    private fun createTrendsItems(trends: HomeLayoutContent.Trends, model: HomeModel) {
        // With no comics neither the header nor any cell is added.
        if (trends.comics.isEmpty()) return

        groups += HomeTrendsHeaderTitleItem(trends, model.layout.layoutPattern, this)

        // Comics are sorted by rank, and idx is the position in the sorted list: ranks 3, 1, 2
        // become 1, 2, 3, so rank 1 is the top item at index 0 and ranks 2 and 3 are cells at 1
        // and 2; with no rank 1 every comic is a cell.
        trends.comics.sortedBy { it.rank }.forEachIndexed { idx, comic ->
            if (comic.rank == 1) {
                groups += HomeTrendsTopItem(trends, comic, idx, model.layout.layoutPattern, this)
            } else {
                groups += HomeTrendsCellItem(trends, comic, idx, model.layout.layoutPattern, this)
            }
        }
    }

    private fun createTwoColumnItems(
        content: HomeLayoutContent.PeekableContent.TwoColumnContent,
        model: HomeModel
    ) {
        // The scroll type picks between a horizontal strip with a title header and a vertical grid
        // wrapped in a HomeLayoutSection.
        when (content.contents.scrollType) {
            HomeTwoColumn.ScrollType.HORIZONTAL -> {
                // Only the horizontal branch checks for no comics here; the vertical branch relies
                // on the empty check in createMoreLayout.
                if (content.contents.comics.isEmpty()) return
                groups.addAll(
                    createFeatureModuleItems(
                        content,
                        content.contents.comics,
                        content.title,
                        model.layout.layoutPattern
                    )
                )
            }
            HomeTwoColumn.ScrollType.VERTICAL -> {
                // peekMore is always false for two-column content, unlike the newcomer feature,
                // which compares its comic count with peekCount.
                createMoreLayout(
                    content,
                    content.contents.comics.mapIndexed { idx, comic ->
                        HomeComicCellItem(content, comic, idx, model.layout.layoutPattern, this)
                    },
                    peekMore = false,
                    layoutPattern = model.layout.layoutPattern
                )
            }
        }
    }

    private fun createAsyncNewcomerFeatureItems(
        content: HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent,
        model: HomeModel
    ) {
        val newcomerFeature = content.newcomerFeature
        // Checked before the scroll type, so both the horizontal and the vertical variants add
        // nothing when there are no comics.
        if (newcomerFeature.comics.isEmpty()) return

        when (content.content.scrollType) {
            AsyncNewcomerFeatureContents.ScrollType.HORIZONTAL -> {
                // Comics are turned into MinimumComic so the same horizontal builder serves both
                // newcomer and two-column content.
                groups += createFeatureModuleItems(
                    content = content,
                    comics = newcomerFeature.comics.map(::MinimumComic),
                    title = newcomerFeature.title,
                    model.layout.layoutPattern
                )
            }
            AsyncNewcomerFeatureContents.ScrollType.VERTICAL -> {
                // Each vertical cell keeps its index as comicSequence, which later feeds the tap
                // and impression events.
                createMoreLayout(
                    content = content,
                    items = newcomerFeature.comics.mapIndexed { idx, value ->
                        HomeComicCellItem(
                            layout = content,
                            comic = MinimumComic(value),
                            comicSequence = idx,
                            layoutPattern = model.layout.layoutPattern,
                            listener = this
                        )
                    },
                    peekMore = newcomerFeature.comics.size > content.peekCount,
                    layoutPattern = model.layout.layoutPattern
                )
            }
        }
    }

    /**
     * Returns a header followed by a horizontal scroll container; the header gets this fragment as
     * its listener only when the view model says the comic list warrants a "more" action, and a
     * null listener leaves the header with no way to call tapHomeTitleHeaderMore.
     */
    private fun createFeatureModuleItems(
        content: HomeLayoutContent,
        comics: List<MinimumComic>,
        title: String,
        layoutPattern: String?
    ): List<Group> {
        return listOf(
            HomeTitleHeaderItem(
                content,
                title,
                layoutPattern,
                listener = if (viewModel.isVisibleFeatureModuleMore(comics)) this else null
            ),
            HomeHorizontalScrollContainerItem(
                layout = content,
                comics = comics,
                layoutPattern = layoutPattern,
                listener = this
            )
        )
    }

    /**
     * Wraps the cells in one HomeLayoutSection; an empty list adds nothing, and requireActivity
     * throws if the fragment is not attached to an activity at the time.
     */
    private fun createMoreLayout(
        content: HomeLayoutContent.PeekableContent,
        items: List<Group>,
        peekMore: Boolean,
        layoutPattern: String?
    ) {
        if (items.isEmpty()) return
        groups += HomeLayoutSection(
            activity = requireActivity(),
            layout = content,
            items = items,
            peekMore = peekMore,
            layoutPattern = layoutPattern
        )
    }

    private fun createMultipleRankingItems(
        ranking: HomeLayoutContent.MultipleRanking,
        model: HomeModel
    ) {
        // Without rankings neither the header nor the ranking item is added.
        if (!ranking.hasRankings) return

        // This header has a listener, so its "more" action reaches tapHomeTitleHeaderMore and
        // opens RankingNavigation.
        groups += HomeTitleHeaderItem(
            ranking,
            ranking.contents.title,
            model.layout.layoutPattern,
            iconRes = R.drawable.ic_home_ranking,
            listener = this
        )
        // One item holds all the rankings; per-ranking and per-comic impressions and taps come
        // back through the MultipleRanking overrides.
        groups += HomeMultipleRankingItem(
            layout = ranking,
            layoutPattern = model.layout.layoutPattern,
            listener = this
        )
    }

    private fun createAnnouncementItem(
        layout: HomeLayoutContent.AnnouncementContent,
        model: HomeModel
    ) {
        // A single announcement item; a click tracks the event and opens that announcement's
        // detail.
        groups += HomeAnnouncementItem(layout, model.layout.layoutPattern, this)
    }

    private fun createLargeBannerItems(banners: HomeLayoutContent.LargeBanners, model: HomeModel) {
        groups += HomeLargeBannersItem(banners, model.layout.layoutPattern, this)
    }

    private fun createSmallBannerItems(banners: HomeLayoutContent.SmallBanners, model: HomeModel) {
        Timber.d(banners.toString())

        // An empty banner list adds nothing.
        if (banners.contents.isEmpty()) return

        groups += HomeSmallBannersItem(banners, model.layout.layoutPattern, this)
    }

    private fun createImageBannerItems(banners: HomeLayoutContent.ImageBanners, model: HomeModel) {
        Timber.d(banners.toString())

        if (banners.contents.isEmpty()) return

        // Each banner becomes its own group rather than one container, so each is laid out and
        // tracked separately.
        banners.contents.forEach {
            groups += HomeImageItem(banners, it, model.layout.layoutPattern, this)
        }
    }

    private fun createReadTrialItems(content: HomeLayoutContent.ReadTrialContent, model: HomeModel) {
        Timber.d(content.toString())

        // The item is kept in readTrialItems by episode id; a second content with the same episode
        // id replaces the first entry.
        val item = HomeReadTrial(content, model.layout.layoutPattern, this)
        readTrialItems[content.contents.episode.id] = item
        // The header is added before the item so it appears above the trial pages.
        groups += HomeReadTrialHeader(content, model.layout.layoutPattern, this)
        groups += item
    }

    private fun createNavigationItems(navigation: HomeLayoutContent.NavigationContent, model: HomeModel) {
        // Starts from the current giftsStats value, which is null until the view model has
        // emitted; later stats reach the item through updateGiftBox.
        val item = HomeConstantItem(navigation, viewModel.giftsStats.value, model.layout.layoutPattern, this)
        navigationItems[navigation.layoutId] = item
        groups += item
    }

    private fun createMagazineLayout(magazine: HomeLayoutContent.MagazineContent, model: HomeModel) {
        groups += HomeMagazineItem(magazine, model.layout.layoutPattern, this)
    }

    private fun createRecommendTagItems(content: HomeLayoutContent.RecommendTagContent, model: HomeModel) {
        // With no tags neither the header nor the tag item is added.
        if (content.contents.tags.isEmpty()) return

        // Header built without a listener, so the tag block has no "more" action.
        groups += HomeTitleHeaderItem(
            content,
            content.contents.title,
            model.layout.layoutPattern,
            iconRes = R.drawable.ic_home_tag
        )
        groups += HomeRecommendTagItem(content, this, content.contents.tags)
    }

    private fun createABJItems(content: HomeLayoutContent.AbjContent) {
        // The item gets only the layoutId and no listener, so it reports nothing back to this
        // fragment.
        groups += HomeABJItem(layoutId = content.layoutId)
    }

    private fun createBannerItems(banner: HomeLayoutContent.Banner, model: HomeModel) {
        // Skips an empty banner list; the banner item is tied to the activity's lifecycle rather
        // than to the view's.
        if (banner.contents.isEmpty()) return
        groups += HomeBannerItem(
            lifecycleOwner = requireActivity(),
            homeBannerLayout = banner,
            layoutPattern = model.layout.layoutPattern,
            listener = this
        )
    }

    /**
     * The when is used as an expression with no else branch, so each subtype of HomeLayoutContent
     * needs a branch here, and a new subtype will not build until it is handled.
     */
    private fun createLayout(content: HomeLayoutContent, model: HomeModel) {
        return when (content) {
            is HomeLayoutContent.AbjContent -> createABJItems(content)
            is HomeLayoutContent.AdvertisedComicContent -> createAdvertisedComicItems(content, model)
            is HomeLayoutContent.AnnouncementContent -> createAnnouncementItem(content, model)
            is HomeLayoutContent.AsyncPersonalizedComic -> {
                createAsyncPersonalizedComicItems(content, model)
            }
            is HomeLayoutContent.Banner -> createBannerItems(content, model)
            is HomeLayoutContent.ImageBanners -> createImageBannerItems(content, model)
            is HomeLayoutContent.LargeBanners -> createLargeBannerItems(content, model)
            is HomeLayoutContent.MagazineContent -> createMagazineLayout(content, model)
            is HomeLayoutContent.MultipleRanking -> createMultipleRankingItems(content, model)
            is HomeLayoutContent.NavigationContent -> createNavigationItems(content, model)
            is HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent -> {
                createAsyncNewcomerFeatureItems(content, model)
            }
            is HomeLayoutContent.PeekableContent.TwoColumnContent -> {
                createTwoColumnItems(content, model)
            }
            is HomeLayoutContent.ReadTrialContent -> createReadTrialItems(content, model)
            is HomeLayoutContent.RecommendTagContent -> createRecommendTagItems(content, model)
            is HomeLayoutContent.SmallBanners -> createSmallBannerItems(content, model)
            is HomeLayoutContent.TopicContent -> createTopicItems(content, model)
            is HomeLayoutContent.Trends -> createTrendsItems(content, model)
        }
    }

    /**
     * Every navigation item from the current layout is told about the new stats.
     */
    private fun updateGiftBox(stats: GiftsStats) {
        navigationItems.values.forEach {
            it.notifyChanged(stats)
        }
    }

    /**
     * The same history is pushed to every history section of the current layout.
     */
    private fun updateHistory(history: ComicHistory) {
        historySections.forEach {
            it.update(history)
        }
    }

    /**
     * A failed history load is shown in every history section.
     */
    private fun errorHistory(throwable: Throwable) {
        historySections.forEach {
            it.error(throwable)
        }
    }

    private fun updateReadTrial(detail: EpisodeContents) {
        detail.contents.forEach {
        }
    }

    /**
     * Each recommendation is routed to its section by layoutId; ids with no section in the current
     * layout are ignored.
     */
    private fun updateRecommend(detail: HomeComicsRecommendDetail) {
        detail.recommends.forEach {
            recommendSections[it.layoutId]?.showRecommend(it)
        }
    }

    /**
     * Shows the failure only in the section for this layoutId, if that section still exists.
     */
    private fun errorRecommend(layoutId: String, throwable: Throwable) {
        recommendSections[layoutId]?.error(throwable)
    }

    /**
     * Turns off the refresh spinner at once; success comes back through the viewModel.model
     * observer, while the LiveData returned here carries only failures.
     */
    private fun loadHome() {
        binding.swipeRefresh.isRefreshing = false
        viewModel.loadHome().observe(
            viewLifecycleOwner,
            Observer<Throwable> {
                // On failure the whole list is replaced with a single ErrorItem whose retry runs
                // loadHome again; groups itself is not changed.
                groupAdapter.update(
                    listOf(
                        ErrorItem(it.getHttpErrorMessage()) { loadHome() }
                    )
                )
            }
        )
    }

    /**
     * Failures go to every history section; a successful result comes back through the
     * viewModel.history observer.
     */
    fun loadHistory() {
        viewModel.loadComicHistory().observe(
            viewLifecycleOwner,
            Observer<Throwable> {
                errorHistory(it)
            }
        )
    }

    /**
     * Failures are reported only to the section for this layoutId; a successful result comes back
     * through the viewModel.recommends observer.
     */
    fun loadRecommend(layoutId: String) {
        viewModel.loadRecommendComics(layoutId).observe(
            viewLifecycleOwner,
            Observer<Throwable> {
                errorRecommend(layoutId, it)
            }
        )
    }

    /**
     * Compared with the scroller view model's emissions to decide whether to scroll to the top.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType = PalcyScreenTypeProvider.ScreenType.Home

    override fun onImpressionMagazine(
        layout: HomeLayoutContent.MagazineContent,
        layoutPattern: String?,
        simulMagazineDetailModel: SimulMagazineDetail,
        sequence: Int
    ) {
        // Records which comic and magazine in the simulcast block was shown and at what position.
        ImpHomeLayoutContent.SimulMagazine(
            layout,
            simulMagazineDetailModel.simulMagazineModel.comicId,
            simulMagazineDetailModel.comicTitle,
            simulMagazineDetailModel.simulMagazineModel.magazineId,
            simulMagazineDetailModel.magazineName,
            sequence,
            layoutPattern
        ).track()
    }

    /**
     * Shared by every comic tap: it navigates to the comic detail first, then tracks the completed
     * open with the same layout, sequence and pattern.
     */
    private fun openComicDetail(
        content: HomeLayoutContent,
        comicId: String,
        comicTitle: String,
        comicSequence: Int,
        layoutPattern: String?
    ) {
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comicId))
        CompleteHomeOpenComic(content, comicId, comicTitle, comicSequence, layoutPattern).track()
    }

    /**
     * Routes "more" taps by layout type; any other layout type does nothing, and headers built
     * without a listener never reach this method.
     */
    override fun tapHomeTitleHeaderMore(layout: HomeLayoutContent) {
        when (layout) {
            is HomeLayoutContent.MultipleRanking -> findNavController().navigate(palcyNavigation = RankingNavigation)
            is HomeLayoutContent.PeekableContent.TwoColumnContent -> {
                findNavController().navigate(palcyNavigation = FeatureNavigation(layout.contents.featureId))
            }
            is HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent -> {
                findNavController().navigate(
                    palcyNavigation = NewcomerFeatureNavigation(layout.content.newcomerFeatureId)
                )
            }
            else -> Unit
        }
    }

    /**
     * Only newcomer feature headers send an impression; other header layouts are ignored.
     */
    override fun impressionHomeTitleHeader(layout: HomeLayoutContent, layoutPattern: String?) {
        when (layout) {
            is HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent -> {
                ImpHomeLayoutContent.NewcomerFeatureTitle(layout, layoutPattern).track()
            }
            else -> Unit
        }
    }

    override fun onClickAnnouncementItem(layout: HomeLayoutContent.AnnouncementContent, layoutPattern: String?) {
        // The tap is tracked before navigating to the announcement detail by id.
        HomeTrackEvent.HomeAnnouncement(layout, layoutPattern).track()
        val navigation = AnnouncementDetailNavigation(
            announcementId = layout.contents.announcement.id
        )
        findNavController().navigate(palcyNavigation = navigation)
    }

    override fun onClickPersonalAnnouncementItem(layout: HomeLayoutContent.AsyncPersonalizedComic, contents: AnnouncementContents, layoutPattern: String?) {
        // Tracks with both the layout and the announcement contents, then opens the personal
        // announcement detail.
        HomeTrackEvent.HomePersonalAnnouncement(layout, contents, layoutPattern).track()
        val navigation = PersonalAnnouncementDetailNavigation(announcementId = contents.announcement.id)
        findNavController().navigate(palcyNavigation = navigation)
    }

    override fun impSmallBanner(layout: HomeLayoutContent.SmallBanners, banner: Banner, layoutPattern: String?) {
        // Records an impression for a single small banner within its layout.
        ImpHomeLayoutContent.SmallBanner(layout, banner, layoutPattern).track()
    }

    override fun tapSmallBanner(layout: HomeLayoutContent.SmallBanners, banner: Banner, layoutPattern: String?) {
        // Tracks the tap, then lets the banner's link choose the destination using the activity
        // and the nav controller.
        HomeTrackEvent.SmallBanner(layout, banner, layoutPattern).track()
        banner.link.navigate(requireActivity(), findNavController())
    }

    /**
     * Only two-column and newcomer layouts send a tap event, but every layout still opens the
     * comic detail below.
     */
    override fun tapComicCell(layout: HomeLayoutContent, comic: MinimumComic, comicSequence: Int, layoutPattern: String?) {
        when (layout) {
            is HomeLayoutContent.PeekableContent.TwoColumnContent -> HomeTrackEvent.TwoColumnComic(layout, comic).track()
            is HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent -> {
                HomeTrackEvent.NewcomerFeatureComic(layout, comic, comicSequence, layoutPattern).track()
            }
            else -> Unit
        }

        openComicDetail(layout, comic.id, comic.title, comicSequence, layoutPattern)
    }

    /**
     * Cell impressions are tracked only for two-column and newcomer layouts.
     */
    override fun impComicCell(layout: HomeLayoutContent, comic: MinimumComic, comicSequence: Int, layoutPattern: String?) {
        when (layout) {
            is HomeLayoutContent.PeekableContent.TwoColumnContent -> {
                ImpHomeLayoutContent.ComicLayoutImpression.TwoColumn(layout, comic, comicSequence, layoutPattern).track()
            }
            is HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent -> {
                ImpHomeLayoutContent.ComicLayoutImpression.NewcomerFeature(layout, comic, comicSequence, layoutPattern).track()
            }
            else -> Unit
        }
    }

    override fun impMultipleRankingComics(layout: HomeLayoutContent.MultipleRanking, ranking: ComicRanking, layoutPattern: String?) {
        // One impression for a single ranking inside the multiple-ranking block.
        ImpHomeLayoutContent.MultipleRankingComics(layout, ranking, layoutPattern).track()
    }
    override fun impMultipleRanking(layout: HomeLayoutContent.MultipleRanking, layoutPattern: String?) {
        // One impression for the multiple-ranking block as a whole.
        ImpHomeLayoutContent.MultipleRanking(layout, layoutPattern).track()
    }

    override fun tapMultipleRankingComic(
        layout: HomeLayoutContent.MultipleRanking,
        ranking: ComicRanking,
        rank: RankingRank,
        comicSequence: Int,
        layoutPattern: String?
    ) {
        // The ranking-specific tap event is sent, then openComicDetail adds the generic completion
        // event.
        HomeTrackEvent.MultipleRankingComic(layout, ranking, rank, layoutPattern).track()
        openComicDetail(layout, rank.comic.id, rank.comic.title, comicSequence, layoutPattern)
    }

    override fun impMultipleRankingComic(layout: HomeLayoutContent.MultipleRanking, ranking: ComicRanking, rank: RankingRank, comicSequence: Int, layoutPattern: String?) {
        // Each ranked comic sends two impressions: one specific to rankings and one generic
        // comic-layout impression carrying its sequence.
        ImpHomeLayoutContent.MultipleRankingComic(layout, ranking, rank, layoutPattern).track()
        ImpHomeLayoutContent.ComicLayoutImpression.MultipleRanking(layout, rank, comicSequence, layoutPattern).track()
    }

    override fun tapLargeBanner(layout: HomeLayoutContent.LargeBanners, banner: Banner, layoutPattern: String?) {
        // Tracks the tap, then follows the banner link the same way as the small and image
        // banners.
        HomeTrackEvent.LargeBanner(layout, banner, layoutPattern).track()
        banner.link.navigate(requireActivity(), findNavController())
    }

    override fun impLargeBanner(layout: HomeLayoutContent.LargeBanners, banner: Banner, layoutPattern: String?) {
        // Records an impression for a single large banner.
        ImpHomeLayoutContent.LargeBanner(layout, banner, layoutPattern).track()
    }

    override fun impImageBanner(layout: HomeLayoutContent.ImageBanners, banner: Banner, layoutPattern: String?) {
        // Records an impression for a single image banner.
        ImpHomeLayoutContent.ImageBanner(layout, banner, layoutPattern).track()
    }

    override fun tapImageBanner(layout: HomeLayoutContent.ImageBanners, banner: Banner, layoutPattern: String?) {
        // Tracks the tap, then follows the banner link.
        HomeTrackEvent.ImageBanner(layout, banner, layoutPattern).track()
        banner.link.navigate(requireActivity(), findNavController())
    }

    override fun impReadTrialPage(layout: HomeLayoutContent.ReadTrialContent, position: Int, layoutPattern: String?) {
        // The position is the trial page that was shown.
        ImpHomeLayoutContent.ReadTrialPage(layout, position, layoutPattern).track()
    }

    /**
     * The header button opens the trial's comic with sequence 0, since the header is not one of a
     * list of comics.
     */
    override fun tapReadTrialHeaderButton(layout: HomeLayoutContent.ReadTrialContent, layoutPattern: String?) {
        HomeTrackEvent.ReadTrialHeaderComic(layout, layoutPattern).track()
        openComicDetail(
            content = layout,
            comicId = layout.contents.comic.id,
            comicTitle = layout.contents.comic.title,
            comicSequence = 0,
            layoutPattern = layoutPattern
        )
    }

    override fun tapReadTrialLastComic(layout: HomeLayoutContent.ReadTrialContent, layoutPattern: String?) {
        HomeTrackEvent.ReadTrialLastComic(layout, layoutPattern).track()
        // The view model is told the trial for this episode is finished before the comic detail is
        // opened.
        viewModel.finishReadTrial(layout.contents.episode.id)
        openComicDetail(
            content = layout,
            comicId = layout.contents.comic.id,
            comicTitle = layout.contents.comic.title,
            comicSequence = 0,
            layoutPattern = layoutPattern
        )
    }

    /**
     * A failed reload is shown as an HTTP error dialog over the root view, not inside the list.
     */
    override fun tapReadTrialPageReload(layout: HomeLayoutContent.ReadTrialContent) {
        viewModel.reloadReadTrial(layout.contents.episode.id).observe(
            viewLifecycleOwner,
            Observer<Throwable> { throwable ->
                HttpErrorDialogs.showHttpError(throwable, requireActivity(), binding.root)
            }
        )
    }

    override fun impReadTrialHeader(layout: HomeLayoutContent.ReadTrialContent, layoutPattern: String?) {
        // Records an impression for the read-trial header.
        ImpHomeLayoutContent.ReadTrialHeader(layout, layoutPattern).track()
    }

    override fun tapNavigation(
        layout: HomeLayoutContent.NavigationContent,
        type: HomeLayoutContent.NavigationContent.NavigationType,
        layoutPattern: String?
    ) {
        // The tap is tracked for every navigation type, including a stamp rally that cannot open.
        HomeTrackEvent.Navigation(layout, type, layoutPattern).track()

        when (type) {
            HomeLayoutContent.NavigationContent.NavigationType.MISSION -> findNavController().navigate(palcyNavigation = MissionsNavigation)
            HomeLayoutContent.NavigationContent.NavigationType.GIFTBOX -> findNavController().navigate(palcyNavigation = GiftBoxNavigation)
            HomeLayoutContent.NavigationContent.NavigationType.HOROSCOPE -> {
                findNavController().navigate(palcyNavigation = HoroscopeNavigation(HoroscopeNavigation.Referrer.HOME))
            }
            HomeLayoutContent.NavigationContent.NavigationType.STAMPRALLY -> {
                // With no stamp rally sheet id the tap is tracked but no navigation happens.
                layout.contents.stamprallySheetId?.let { stampRallyId ->
                    findNavController().navigate(palcyNavigation = StamprallyNavigation(stampRallyId))
                }
            }
        }
    }

    /**
     * Asks the view model to select the read tab, then dispatches an action for the main fragment
     * to show the FAVORITE screen.
     */
    override fun tapRecentComicHeaderTitle(layout: HomeLayoutContent, layoutPattern: String?) {
        HomeTrackEvent.HistoryMore(layout, layoutPattern).track()
        viewModel.requestSelectingReadTab()
        RequestMainFragmentAction(RequestMainFragmentAction.Type.FAVORITE).dispatch()
    }

    override fun tapRecommendComic(
        layout: HomeLayoutContent.AsyncPersonalizedComic,
        comic: ComicShrink,
        recommend: HomeComicsRecommend,
        comicSequence: Int,
        layoutPattern: String?
    ) {
        // The recommend tap event carries the recommendation as well as the comic id and title.
        HomeTrackEvent.RecommendComic(layout, recommend, comic.id, comic.title, layoutPattern).track()
        openComicDetail(layout, comic.id, comic.title, comicSequence, layoutPattern)
    }

    override fun impRecommendComic(
        layout: HomeLayoutContent.AsyncPersonalizedComic,
        comic: ComicShrink,
        recommend: HomeComicsRecommend,
        comicSequence: Int,
        layoutPattern: String?
    ) {
        // ComicShrink is turned into MinimumComic to fit the generic comic-layout impression.
        ImpHomeLayoutContent.ComicLayoutImpression.Recommend(layout, recommend, MinimumComic(comic), comicSequence, layoutPattern).track()
    }

    override fun impressionHorizontalScrollComic(
        layout: HomeLayoutContent,
        comic: MinimumComic,
        comicSequence: Int,
        layoutPattern: String?
    ) {
        // For personalized layouts only HISTORY sends an impression; recommend layouts are ignored
        // here.
        when (layout) {
            is HomeLayoutContent.PeekableContent.TwoColumnContent -> {
                ImpHomeLayoutContent.ComicLayoutImpression.TwoColumn(layout, comic, comicSequence, layoutPattern).track()
            }
            is HomeLayoutContent.AsyncPersonalizedComic -> {
                if (layout.type == HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.HISTORY) {
                    ImpHomeLayoutContent.ComicLayoutImpression.History(layout, comic, comicSequence, layoutPattern).track()
                }
            }
            is HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent -> {
                ImpHomeLayoutContent.ComicLayoutImpression.NewcomerFeature(layout, comic, comicSequence, layoutPattern).track()
            }
            else -> Unit
        }
    }

    override fun tapHorizontalScrollComic(
        layout: HomeLayoutContent,
        comic: MinimumComic,
        comicSequence: Int,
        layoutPattern: String?
    ) {
        // Only history, two-column and newcomer layouts send a tap event, but every layout still
        // opens the comic detail below.
        when (layout) {
            is HomeLayoutContent.PeekableContent.TwoColumnContent -> {
                HomeTrackEvent.TwoColumnComic(layout, comic).track()
            }
            is HomeLayoutContent.AsyncPersonalizedComic -> {
                if (layout.type == HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.HISTORY) {
                    HomeTrackEvent.HistoryComic(layout, comic.id, comic.title).track()
                }
            }
            is HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent -> {
                HomeTrackEvent.NewcomerFeatureComic(layout, comic, comicSequence, layoutPattern).track()
            }
            else -> Unit
        }

        openComicDetail(layout, comic.id, comic.title, comicSequence, layoutPattern)
    }

    override fun impressionAdvertisedComic(
        layout: HomeLayoutContent.AdvertisedComicContent,
        comic: ComicAdvertised,
        layoutPattern: String?
    ) {
        // Records an impression for one advertised comic in the container.
        ImpHomeLayoutContent.AdvertisedComic(layout, comic, layoutPattern).track()
    }

    override fun tapAdvertisedComic(
        layout: HomeLayoutContent.AdvertisedComicContent,
        comic: ComicAdvertised,
        comicSequence: Int,
        layoutPattern: String?
    ) {
        HomeTrackEvent.AdvertisedComic(layout, comic, layoutPattern).track()
        // The advertised wrapper holds the comic itself, whose id and title are used for
        // navigation.
        openComicDetail(layout, comic.comic.id, comic.comic.title, comicSequence, layoutPattern)
    }

    override fun impTrendComic(
        layout: HomeLayoutContent.Trends,
        comicShrinkTrend: ComicShrinkTrend,
        comicSequence: Int,
        layoutPattern: String?
    ) {
        // Records a comic-layout impression for a trend entry at its sorted position.
        ImpHomeLayoutContent.ComicLayoutImpression.Trends(layout, comicShrinkTrend, comicSequence, layoutPattern).track()
    }

    override fun tapTrendComic(
        layout: HomeLayoutContent.Trends,
        comicShrinkTrend: ComicShrinkTrend,
        comicSequence: Int,
        layoutPattern: String?
    ) {
        HomeTrackEvent.TrendComic(layout, comicShrinkTrend, layoutPattern).track()
        // Uses the comic inside the trend entry for both tracking and navigation.
        openComicDetail(layout, comicShrinkTrend.comic.id, comicShrinkTrend.comic.title, comicSequence, layoutPattern)
    }

    override fun impTrendHeader(layout: HomeLayoutContent.Trends, layoutPattern: String?) {
        // Records an impression for the trends header.
        ImpHomeLayoutContent.TrendHeader(layout, layoutPattern).track()
    }

    override fun impGeneralBanner(
        layout: HomeLayoutContent.Banner,
        banner: HomeBanner,
        index: Int,
        layoutPattern: String?
    ) {
        // The index is the banner's position within the general banner layout.
        ImpHomeLayoutContent.GeneralBanner(layout, banner, index, layoutPattern).track()
    }

    override fun tapGeneralBanner(
        layout: HomeLayoutContent.Banner,
        banner: HomeBanner,
        index: Int,
        layoutPattern: String?
    ) {
        // Tracks the tap with the banner's index, then follows its link.
        HomeTrackEvent.GeneralBanner(layout, banner, index, layoutPattern).track()
        banner.link.navigate(requireActivity(), findNavController())
    }

    override fun impTopic(homeTopicLayout: HomeLayoutContent.TopicContent, layoutPattern: String?) {
        // Records an impression for the topic layout.
        ImpHomeLayoutContent.Topic(homeTopicLayout, layoutPattern).track()
    }

    override fun tapTopic(homeTopicLayout: HomeLayoutContent.TopicContent, layoutPattern: String?) {
        // Tracks the tap, then follows the topic's own link rather than a fixed destination.
        HomeTrackEvent.Topic(homeTopicLayout, layoutPattern).track()
        homeTopicLayout.contents.link.navigate(requireActivity(), findNavController())
    }

    override fun tapRecommendTag(layout: HomeLayoutContent.RecommendTagContent, comicTag: ComicTag) {
        // Tracks the tag tap, then opens the tag screen by its id.
        HomeTrackEvent.Tag(layout, comicTag).track()
        findNavController().navigate(palcyNavigation = TagNavigation(comicTag.id))
    }

    override fun onClickMagazineDetail(
        layout: HomeLayoutContent.MagazineContent,
        layoutPattern: String?,
        simulMagazineDetailModel: SimulMagazineDetail,
        sequence: Int
    ) {
        // Opens the serialization magazine list for the tapped magazine after tracking it.
        HomeTrackEvent.SimulComicsList(layout, simulMagazineDetailModel.simulMagazineModel.magazineId, simulMagazineDetailModel.magazineName, sequence, layoutPattern).track()
        findNavController().navigate(palcyNavigation = SerializationMagazinesNavigation(simulMagazineDetailModel.simulMagazineModel.magazineId))
    }

    override fun onClickComicImage(
        layout: HomeLayoutContent.MagazineContent,
        layoutPattern: String?,
        simulMagazineDetailModel: SimulMagazineDetail,
        sequence: Int
    ) {
        // Tracks the comic and magazine tap, then opens the comic detail through openComicDetail.
        HomeTrackEvent.SimulMagazine(layout, simulMagazineDetailModel.simulMagazineModel.comicId, simulMagazineDetailModel.comicTitle, simulMagazineDetailModel.simulMagazineModel.magazineId, simulMagazineDetailModel.magazineName, sequence, layoutPattern).track()
        openComicDetail(layout, simulMagazineDetailModel.simulMagazineModel.comicId, simulMagazineDetailModel.comicTitle, sequence, layoutPattern)
    }
}
