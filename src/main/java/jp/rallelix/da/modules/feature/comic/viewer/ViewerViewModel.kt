/*
 * Holds the state of a comic episode viewer: the current purchase result, the pager that lays out
 * pages, ads, promotions and an end-of-reading recommendation, and the reader's like, follow and
 * notification actions. Most updates replace episodeBuyResult, whose setter rebuilds the pager's
 * pages. Ad states, spread mode and the loaded recommendation feed the same rebuild through
 * recreatePageStates. Switching orientation replaces the pager state with a new horizontal or
 * vertical one that opens on the page being shown. Network calls run in viewModelScope and log
 * failures, and the finish events are guarded by flags that reset for each newly opened episode.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import android.content.Context
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.notification.ComicTicketNotificationWorkManager
import jp.rallelix.da.modules.core.palcy.MissionAchieveDialogState
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeDialogScreenState
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerItem
import jp.rallelix.da.modules.feature.comic.viewer.pager.HorizontalViewerPagerState
import jp.rallelix.da.modules.feature.comic.viewer.pager.VerticalViewerPagerState
import jp.rallelix.da.modules.feature.comic.viewer.pager.ViewerPagerState
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodeLikeResultV2
import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend
import jp.rallelix.da.modules.wrapper.ads2.AdManager
import jp.rallelix.da.modules.wrapper.ads2.MaxAdState
import jp.rallelix.da.modules.wrapper.ads.MaxAdState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.preferences2.PreferencesStore
import app.repository.ComicRepository
import app.repository.ComicSettingsApi
import app.repository.EpisodeRepository
import app.repository.ServiceStatusApi
import app.repository.UserActivityApi
import lorrerel.AfterBuyProfile
import timber.log.Timber
import app.tracking.TrackingEvent
import app.tracking.CompleteAddAdditionalLike as AddAdditionalLikeEvent
import app.tracking.CompleteDisplayFinishRead
import app.tracking.CompleteExitViewer
import app.tracking.CompleteFinishReadEpisode
import app.tracking.CompleteAddLikeViewerRead as ViewerReadLikeEvent
import app.tracking.CompleteAddLikeViewerReading as ViewerReadingLikeEvent

/**
 * Takes the purchase result of the first episode as its starting state; later episodes arrive
 * through openNewEpisode.
 */
@Suppress("TooManyFunctions")
class ViewerViewModel(
    private val episodesRepository: EpisodeRepository,
    private val activitiesRepository: UserActivityApi,
    private val comicsRepository: ComicRepository,
    private val reprosRepository: ServiceStatusApi,
    private val notificationRepository: ComicSettingsApi,
    private val sharedPreferences: PreferencesStore,
    private val comicTicketNotificationWorkManager: ComicTicketNotificationWorkManager,
    private val ads: AdManager,
    initialEpisodeBuyResult: EpisodeBuyResult,
) : ViewModel() {
    /**
     * Compose state, so anything reading episodeBuyResult recomposes when it is replaced.
     */
    private val _episodeBuyResult = mutableStateOf(initialEpisodeBuyResult)

    var episodeBuyResult: EpisodeBuyResult
        get() = _episodeBuyResult.value
        private set(value) {
            // Equal values are ignored, so assigning an unchanged copy does not rebuild every
            // page; any different value triggers recreatePageStates.
            if (value == _episodeBuyResult.value) return
            _episodeBuyResult.value = value
            recreatePageStates()
        }

    /**
     * Only the horizontal pager receives this when it is created, but every rebuild passes it to
     * whichever pager is current.
     */
    private var isSpread by mutableStateOf(false)
    /**
     * One entry per advertisement slot, built by initialAdStates; empty until loadAdPages or
     * openNewEpisode fills it.
     */
    private var maxAdStates: List<MaxAdState> by mutableStateOf(emptyList())
    /**
     * Pagers built before the request finishes are given the model of this loading state.
     */
    private var finishReadingRecommend: DataState<FinishReadingRecommend> by mutableStateOf(DataState.Loading(null))

    /**
     * The initial orientation comes from the saved preference; neither builder gets a start page
     * here, and the ad states are still empty.
     */
    var pagerState: ViewerPagerState by mutableStateOf(
        if (sharedPreferences.viewerScrollOrientationIsVertical) {
            createVerticalViewerPagerState(null)
        } else {
            createHorizontalViewerPagerState(null)
        },
    )
        private set

    /**
     * True when the current index is at or past the final one; with 12 pages it holds from index
     * 11, and with 0 pages index 0 already satisfies 0 >= -1.
     */
    @Suppress("MagicNumber")
    val isLastPageSelected: Boolean by derivedStateOf {
        pagerState.pageCount >= 0 &&
            pagerState.currentPage >= pagerState.pageCount - 1
    }

    /**
     * Toggled by taps; together with isLastPageSelected it decides whether the app bar and bottom
     * controller are visible.
     */
    private var isFrameShown by mutableStateOf(false)

    internal val orientationIndicatorState = OrientationIndicatorState()
    val missionAchieveDialogState = MissionAchieveDialogState()
    val buyEpisodeDialogScreenState = BuyEpisodeDialogScreenState()
    val additionalLikeDialogState = AdditionalLikeDialogState()
    val favoriteRemoveDialogState = FavoriteRemoveDialogState()

    /**
     * Set by finishRead() so its request and event happen once; reset by openNewEpisode and
     * reported by onCleared.
     */
    private var finishRead: Boolean = false
    private var displayedLastPage = false
    /**
     * Page the last step animation aimed at, so repeated taps step on from it instead of from the
     * page still in motion.
     */
    private var pageAnimTarget: Int = 0

    /**
     * Property initializers run first, so the pager already exists when the recommendation request
     * starts.
     */
    init {
        loadFinishReadingRecommend(episodeBuyResult.comic.id)
        trackReproUpdateProfileAfterBuy()
    }

    private fun loadFinishReadingRecommend(comicId: String) {
        // On success the pages are rebuilt so the recommendation page uses the loaded data; on
        // failure only the error state is stored, with no rebuild.
        viewModelScope.launch {
            try {
                val result = comicsRepository.getFinishReadingRecommend(comicId)
                finishReadingRecommend = DataState.Success(result)
                recreatePageStates()
            } catch (e: Exception) {
                Timber.e(e)
                finishReadingRecommend = DataState.Error(null, e)
            }
        }
    }

    /**
     * Builds a horizontal pager from the current purchase result, ad states, spread mode and
     * recommendation, opening on initialVisiblePage when one is given.
     */
    private fun createHorizontalViewerPagerState(initialVisiblePage: ViewerItem?): HorizontalViewerPagerState {
        return HorizontalViewerPagerState(
            comic = episodeBuyResult.comic,
            episode = episodeBuyResult.episode,
            pages = episodeBuyResult.pages,
            maxAdStates = maxAdStates,
            sortedStartPromotions = episodeBuyResult.sortedStartPromotions,
            sortedEndPromotions = episodeBuyResult.sortedEndPromotions,
            isSpread = isSpread,
            finishReadingRecommend = finishReadingRecommend.model,
            initialVisiblePage = initialVisiblePage,
        )
    }

    /**
     * Uses the same inputs as the horizontal builder except spread mode, which this pager is not
     * given.
     */
    private fun createVerticalViewerPagerState(initialVisiblePage: ViewerItem?): VerticalViewerPagerState {
        return VerticalViewerPagerState(
            comic = episodeBuyResult.comic,
            episode = episodeBuyResult.episode,
            pages = episodeBuyResult.pages,
            maxAdStates = maxAdStates,
            sortedStartPromotions = episodeBuyResult.sortedStartPromotions,
            sortedEndPromotions = episodeBuyResult.sortedEndPromotions,
            finishReadingRecommend = finishReadingRecommend.model,
            initialVisiblePage = initialVisiblePage,
        )
    }

    /**
     * Does nothing when the mode is unchanged; otherwise it keeps the shown page before the
     * rebuild, since the rebuild can change which index holds it, then scrolls to that page's new
     * index.
     */
    suspend fun setSpread(isSpread: Boolean) {
        if (isSpread != this.isSpread) {
            val currentPage = pagerState.pageStates.getOrNull(pagerState.currentPage)
            this.isSpread = isSpread
            recreatePageStates()
            currentPage?.let {
                val currentPageIndex = pagerState.indexOfPage(it)
                pagerState.scrollToPage(currentPageIndex)
            }
        }
    }

    /**
     * Builds new ad slots, then assigns the new result, whose setter rebuilds the pages when it
     * differs; it clears the per-episode flags and the frame, restarts the recommendation request
     * and profile tracking, returns to page 0 and shows the orientation indicator.
     */
    suspend fun openNewEpisode(context: Context, buyResult: EpisodeBuyResult) {
        maxAdStates = initialAdStates(context)
        this.episodeBuyResult = buyResult
        finishRead = false
        displayedLastPage = false
        isFrameShown = false
        loadFinishReadingRecommend(buyResult.comic.id)
        trackReproUpdateProfileAfterBuy()
        pagerState.scrollToPage(0)
        orientationIndicatorState.show(scrollOrientation)
    }

    /**
     * Captures the visible page first so the new pager opens on it; the preference is written
     * after the swap, so scrollOrientation already reports the new value.
     */
    fun toggleScrollOrientation() {
        val currentVisiblePage = pagerState.pageStates.getOrNull(pagerState.currentPage)
        pagerState = when (scrollOrientation) {
            Orientation.Horizontal -> createVerticalViewerPagerState(currentVisiblePage)
            Orientation.Vertical -> createHorizontalViewerPagerState(currentVisiblePage)
        }
        sharedPreferences.updateViewerScrollOrientationIsVertical(Orientation.Vertical == scrollOrientation)
    }

    /**
     * Read from the pager's concrete type rather than stored separately, so it always matches
     * pagerState.
     */
    val scrollOrientation: Orientation
        get() = when (pagerState) {
            is HorizontalViewerPagerState -> Orientation.Horizontal
            is VerticalViewerPagerState -> Orientation.Vertical
        }

    fun toggleViewerFrame() {
        isFrameShown = isFrameShown.not()
    }

    fun hideViewerFrame() {
        isFrameShown = false
    }

    /**
     * On the last page the app bar stays visible even with the frame hidden, while the bottom
     * controller is hidden there.
     */
    fun isAppBarShown(): Boolean = isFrameShown || isLastPageSelected

    fun isBottomControllerShown(): Boolean = isFrameShown && !isLastPageSelected

    /**
     * During rapid taps the step starts from the previous target; three quick taps from page 4 aim
     * at 5, 6 and 7, capped at the last index.
     */
    suspend fun animateScrollToNextPage(isMultipleTapping: Boolean) {
        val currentPage = if (isMultipleTapping) {
            pageAnimTarget
        } else {
            pagerState.currentPage
        }
        pageAnimTarget = (currentPage + 1).coerceAtMost(pagerState.pageCount - 1)
        animateScrollToTargetPage()
    }

    /**
     * Mirrors the next-page step, floored at 0.
     */
    suspend fun animateScrollToPreviousPage(isMultipleTapping: Boolean) {
        val currentPage = if (isMultipleTapping) {
            pageAnimTarget
        } else {
            pagerState.currentPage
        }
        pageAnimTarget = (currentPage - 1).coerceAtLeast(0)
        animateScrollToTargetPage()
    }

    /**
     * If the first animation ends with a CancellationException, it is started once more toward the
     * same target.
     */
    private suspend fun animateScrollToTargetPage() {
        try {
            pagerState.animateScrollToPage(pageAnimTarget)
        } catch (_: CancellationException) {
            pagerState.animateScrollToPage(pageAnimTarget)
        }
    }

    /**
     * Replaces every ad slot with a state built from this context, then rebuilds the pages so they
     * include the new slots.
     */
    fun loadAdPages(context: Context) {
        maxAdStates = initialAdStates(context)
        recreatePageStates()
    }

    /**
     * Rebuilds pages on the current pager with every input, spread mode included, leaving the
     * orientation as it is.
     */
    private fun recreatePageStates() {
        pagerState.recreatePages(
            comic = episodeBuyResult.comic,
            episode = episodeBuyResult.episode,
            pages = episodeBuyResult.pages,
            sortedStartPromotions = episodeBuyResult.sortedStartPromotions,
            sortedEndPromotions = episodeBuyResult.sortedEndPromotions,
            maxAdStates = maxAdStates,
            isSpread = isSpread,
            finishReadingRecommend = finishReadingRecommend.model,
        )
    }

    /**
     * Likes without a check and tracks the mid-reading like event with the returned episode.
     */
    fun likeEpisodeInReadingPage() {
        viewModelScope.launch {
            try {
                val result = likeEpisode()
                ViewerReadingLikeEvent(result.episode).track()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Asks the server first; when the response has content, the additional-like dialog is shown
     * and the like waits for confirmAdditionalLikeEpisode, otherwise the like is sent at once.
     */
    fun likeEpisodeInLastPage() {
        viewModelScope.launch {
            try {
                val currentEpisode = episodeBuyResult.episode
                val likable = episodesRepository.checkLikable(currentEpisode.id)
                if (likable.hasContent()) {
                    additionalLikeDialogState.show(currentEpisode, likable)
                } else {
                    val result = likeEpisode()
                    ViewerReadLikeEvent(result.episode).track()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Storing the returned episode goes through the episodeBuyResult setter, so the pages are
     * rebuilt with the updated episode.
     */
    private suspend fun likeEpisode(): EpisodeLikeResultV2 {
        val result = episodesRepository.likeEpisode(episodeBuyResult.episode.id)
        episodeBuyResult = episodeBuyResult.copy(episode = result.episode)
        return result
    }

    fun confirmAdditionalLikeEpisode() {
        viewModelScope.launch {
            try {
                val result = likeEpisode()
                AddAdditionalLikeEvent(result.episode).track()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Following, the mission dialog and enabling notifications share one failure path; the ticket
     * reminder is scheduled separately, so a failure there returns a failure result while the
     * comic stays followed.
     */
    fun follow(): Deferred<Result<Unit>> = viewModelScope.async {
        try {
            val followed = comicsRepository.followComic(episodeBuyResult.comic.id)
            episodeBuyResult = episodeBuyResult.copy(comic = followed.comic)
            followed.achievedMission?.let {
                missionAchieveDialogState.show(it)
            }
            enableNotificationComic()
        } catch (e: Exception) {
            Timber.e(e)
            return@async Result.failure(e)
        }
        try {
            setComicTicketNotification()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failure(e)
        }
    }

    /**
     * The comic is captured before the call, so the notification setting is cleared for that id;
     * if the unfollow call throws, neither the setting nor the reminder is touched.
     */
    fun removeFollow() {
        viewModelScope.launch {
            try {
                val comic = episodeBuyResult.comic
                val removed = comicsRepository.removeFollowComic(comic.id)
                episodeBuyResult = episodeBuyResult.copy(comic = removed)
                disableNotificationComic(comic.id)
                cancelComicTicketNotification()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private suspend fun enableNotificationComic() {
        // Only comics with a ticket summary have notifications turned on; an error here is logged
        // and does not fail follow().
        episodeBuyResult.comicTicketSummary ?: return

        try {
            notificationRepository.setComicEnabled(episodeBuyResult.comic.id, true)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private suspend fun disableNotificationComic(comicId: String) {
        try {
            notificationRepository.setComicEnabled(comicId, false)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * With remain 2 of maximum 3, a reminder is scheduled for fullChargeTimestamp using the comic
     * id, which cancelComicTicketNotification also uses; with 3 of 3, nothing is scheduled.
     */
    private fun setComicTicketNotification() {
        val ticketSummary = episodeBuyResult.comicTicketSummary ?: return
        // No notification is needed once the tickets are already full
        if (ticketSummary.remain >= ticketSummary.maximum) {
            return
        }
        comicTicketNotificationWorkManager.setNotification(
            episodeBuyResult.comic.id,
            ticketSummary.fullChargeTimestamp,
            episodeBuyResult.comic.title,
            episodeBuyResult.comic.thumbnailImageUrl,
        )
    }

    private fun cancelComicTicketNotification() {
        comicTicketNotificationWorkManager.cancelNotificationRequestById(episodeBuyResult.comic.id)
    }

    fun sharedComic(comicId: String) {
        viewModelScope.launch {
            try {
                activitiesRepository.updateComicRead(comicId)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * The given result replaces the current one completely, with only its pages swapped for the
     * fetched ones, and the assignment rebuilds the pager.
     */
    fun reloadPages(buyResult: EpisodeBuyResult) {
        viewModelScope.launch {
            try {
                val pagesApiModel = episodesRepository.getEpisodePages(buyResult.episode.id)
                episodeBuyResult = buyResult.copy(pages = pagesApiModel.pages)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * The flag is set before the request, so a failed request is not retried, and the event is
     * tracked whether or not the request succeeds.
     */
    fun finishRead() {
        if (finishRead) return
        finishRead = true
        viewModelScope.launch {
            try {
                activitiesRepository.finishReadEpisode(episodeBuyResult.episode.id)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        CompleteFinishReadEpisode(episodeBuyResult.comic, episodeBuyResult.episode).track()
    }

    fun displayedLastPage() {
        if (!displayedLastPage) {
            displayedLastPage = true
            CompleteDisplayFinishRead(episodeBuyResult.comic, episodeBuyResult.episode).track()
        }
    }

    fun saveResumedTimestamp() {
        viewModelScope.launch {
            try {
                comicsRepository.saveViewerResumedTimestamp()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Nothing is tracked when getProfilesAfterBuy returns null.
     */
    private fun trackReproUpdateProfileAfterBuy() {
        viewModelScope.launch {
            try {
                val profile = reprosRepository.getProfilesAfterBuy() ?: return@launch
                AfterBuyProfile.AfterBuy(profile).track()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Reports the exit along with whether finishRead ran for the episode being shown.
     */
    override fun onCleared() {
        CompleteExitViewer(episodeBuyResult, finishRead).track()
        super.onCleared()
    }

    /**
     * Builds one state per advertisement slot, indexed from 0; each lambda reads episodeBuyResult
     * when it runs, so it reports the episode current at that moment.
     */
    private fun initialAdStates(context: Context): List<MaxAdState> {
        return List(episodeBuyResult.advertisementCount) { index ->
            MaxAdState(context, ads, index) {
                TrackingEvent.Advertisement(
                    episodeBuyResult.comic.id,
                    episodeBuyResult.comic.title,
                    episodeBuyResult.episode.id,
                    episodeBuyResult.episode.title,
                    index,
                ).track()
            }
        }
    }
}
