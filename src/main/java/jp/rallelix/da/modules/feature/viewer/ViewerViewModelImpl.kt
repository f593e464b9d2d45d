/*
 * Holds the reader screen's state for one purchased episode and turns user actions into repository
 * calls, analytics events and comic ticket notification scheduling. The UI observes viewerModel, a
 * Compose state that setup fills with a ViewerModel. Later actions such as liking, following or
 * reloading pages replace it with Success holding an updated copy, or with Error holding the model
 * they were given. The tracking methods read the current model, so they do nothing before setup
 * has produced one. Three private flags make the last-page and finished-reading events fire at
 * most once per instance, and let opening the next episode suppress the closed event.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import da.SharedPreferencesStore
import fa.FinishReadEvent
import fa.LastPageDisplayedEvent
import fa.ViewerClosedEvent
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.core.notification.ComicTicketNotificationWorkManager
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicFollowResult
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.CheckLikableResult
import jp.rallelix.da.modules.model.palcy.ComicTicket
import jp.rallelix.da.modules.model.palcy.EpisodeLikeResult
import jp.rallelix.da.modules.wrapper.ads.AdsProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import s9.ViewerUiState
import timber.log.Timber
import ta.ShareTracking
import v9.ActivitiesRepository
import v9.ComicsRepository
import v9.EpisodesRepository
import v9.NotificationRepository
import v9.ReprosRepository
import x6.EpisodeChangeEvent

@Stable
internal class ViewerViewModelImpl(
    private val episodesRepository: EpisodesRepository,
    private val activitiesRepository: ActivitiesRepository,
    private val comicsRepository: ComicsRepository,
    private val reprosRepository: ReprosRepository,
    private val notificationRepository: NotificationRepository,
    private val sharedPreferences: SharedPreferencesStore,
    private val ads: AdsProvider,
) : ViewerViewModel {

    /**
     * Starts as Loading with a null model, so displayedLastPage, finishRead and onDestroy return
     * early until setup stores a model.
     */
    private val _viewerModel: MutableState<ViewerUiState<ViewerModel>> = mutableStateOf(ViewerUiState.Loading(null))
    override val viewerModel: State<ViewerUiState<ViewerModel>>
        get() = _viewerModel
    override val pagerState: ViewerPagerState = ViewerPagerState()

    /**
     * Set once by displayedLastPage and never reset, so LastPageDisplayedEvent is sent at most
     * once per view model.
     */
    private var displayedLastPage: Boolean = false
    /**
     * Set by finishRead before its repository call, and passed into ViewerClosedEvent so the
     * closed event says whether reading was finished.
     */
    private var finishRead = false
    /**
     * Set by openedNextEpisode; while true, onDestroy sends no ViewerClosedEvent.
     */
    private var openedNext = false

    /**
     * Only EpisodeChangeEvent actions from the shared Dispatcher stream pass through; every other
     * action type is dropped.
     */
    override val startViewerActivity: Flow<EpisodeChangeEvent> = Dispatcher.actions.filterIsInstance<EpisodeChangeEvent>()

    override fun cancelComicTicketNotification(context: Context, comicId: String) {
        ComicTicketNotificationWorkManager(context).cancelNotificationRequestById(comicId)
    }

    override suspend fun checkLike(model: ViewerModel): Result<CheckLikableResult> {
        // Shows Loading with the given model so the screen keeps its content during the request;
        // the likability result goes back to the caller and is not stored in the model.
        _viewerModel.value = ViewerUiState.Loading(model)
        return try {
            val result = episodesRepository.checkLikable(model.buyResult.episode.id)
            _viewerModel.value = ViewerUiState.Success(model)
            Result.success(result)
        } catch (e: Exception) {
            Timber.e(e)
            // On failure the state becomes Error with the unchanged model, and the same exception
            // is also returned as Result.failure.
            _viewerModel.value = ViewerUiState.Error(model, e)
            Result.failure(e)
        }
    }

    override suspend fun disableNotificationComic(comicId: String) {
        try {
            notificationRepository.setComicNotification(comicId, false)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun displayedLastPage() {
        // The flag is checked inside the let, so a call made before setup leaves it false and the
        // event can still fire later.
        viewerModel.value.model?.buyResult?.let {
            if (!displayedLastPage) {
                displayedLastPage = true
                LastPageDisplayedEvent(it.comic, it.episode).track()
            }
        }
    }

    override suspend fun enableNotificationComic(comicId: String, comicTicketSummary: ComicTicket?) {
        // Without a ticket summary the call returns before reaching the repository, so the comic's
        // notification setting stays as it was.
        if (comicTicketSummary == null) return
        try {
            notificationRepository.setComicNotification(comicId, true)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override suspend fun finishRead() {
        val buyResult = viewerModel.value.model?.buyResult ?: return
        if (finishRead) return
        // The flag is set before the request, so a failed mark-as-read is not retried; the error
        // is only logged and FinishReadEvent is still tracked.
        finishRead = true
        try {
            activitiesRepository.markEpisodeAsRead(buyResult.episode.id)
        } catch (e: Exception) {
            Timber.e(e)
        }
        FinishReadEvent(buyResult.comic, buyResult.episode).track()
    }

    override suspend fun follow(model: ViewerModel): Result<ComicFollowResult> {
        // Unlike likeEpisode, no Loading state is shown first; on success only the comic inside
        // the buy result is replaced with the one the repository returned.
        return try {
            val result = comicsRepository.followComic(model.buyResult.comic.id)
            val updated = model.copy(buyResult = model.buyResult.copy(comic = result.comic))
            _viewerModel.value = ViewerUiState.Success(updated)
            Result.success(result)
        } catch (e: Exception) {
            Timber.e(e)
            _viewerModel.value = ViewerUiState.Error(model, e)
            Result.failure(e)
        }
    }

    override suspend fun likeEpisode(model: ViewerModel): Result<EpisodeLikeResult> {
        _viewerModel.value = ViewerUiState.Loading(model)
        return try {
            val result = episodesRepository.likeEpisode(model.buyResult.episode.id)
            val updated = model.copy(buyResult = model.buyResult.copy(episode = result.episode))
            _viewerModel.value = ViewerUiState.Success(updated)
            Result.success(result)
        } catch (e: Exception) {
            Timber.e(e)
            _viewerModel.value = ViewerUiState.Error(model, e)
            Result.failure(e)
        }
    }

    override fun onDestroy() {
        // Example: after openedNextEpisode the flag is true and nothing is sent; otherwise, with a
        // model present, the event carries the buy result and whether finishRead ran.
        if (!openedNext) {
            viewerModel.value.model?.let {
                ViewerClosedEvent(it.buyResult, finishRead).track()
            }
        }
    }

    override fun openedNextEpisode(f: () -> Unit) {
        // The flag is set before the callback runs, so an onDestroy that happens during or after
        // it already sees true.
        openedNext = true
        f()
    }

    override suspend fun reloadPages(model: ViewerModel) {
        _viewerModel.value = ViewerUiState.Loading(model)
        try {
            val content = episodesRepository.getEpisodePages(model.buyResult.episode.id)
            // Only the pages are replaced; the comic and episode stay as they were in the model
            // passed in.
            val updated = model.copy(buyResult = model.buyResult.copy(pages = content.pages))
            _viewerModel.value = ViewerUiState.Success(updated)
        } catch (e: Exception) {
            Timber.e(e)
            _viewerModel.value = ViewerUiState.Error(model, e)
        }
    }

    override suspend fun removeFollow(model: ViewerModel) {
        try {
            val comic = comicsRepository.removeFollowComic(model.buyResult.comic.id)
            val updated = model.copy(buyResult = model.buyResult.copy(comic = comic))
            _viewerModel.value = ViewerUiState.Success(updated)
        } catch (e: Exception) {
            Timber.e(e)
            _viewerModel.value = ViewerUiState.Error(model, e)
        }
    }

    override fun saveComicTicketDescriptionDialogOpened() {
        sharedPreferences.updateComicTicketDescriptionDialogOpenedTimestamp(System.currentTimeMillis())
    }

    override suspend fun saveResumedTimestamp() {
        try {
            comicsRepository.saveViewerResumedTimestamp()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun setComicTicketNotification(context: Context, comic: Comic, comicTicketSummary: ComicTicket?) {
        if (comicTicketSummary == null) return
        // Example: with currentCount 3 and maxCount 3 nothing is scheduled; with 2 of 3 a
        // notification is set for the comic at expiresAt.
        if (comicTicketSummary.currentCount >= comicTicketSummary.maxCount) return
        ComicTicketNotificationWorkManager(context).setNotification(
            comic.id,
            comicTicketSummary.expiresAt,
            comic.title,
            comic.thumbnailImageUrl
        )
    }

    override fun shouldShowComicTicketDescriptionDialog(): Boolean {
        // Returns true until saveComicTicketDescriptionDialogOpened has stored a current time in
        // place of 0L.
        return sharedPreferences.getComicTicketDescriptionDialogOpenedTimestamp() == 0L
    }

    override suspend fun setup(buyResult: EpisodeBuyResult) {
        // When setup runs again, the existing model is copied so fields such as the recommendation
        // survive; otherwise a new model starts with no recommendation.
        var model = viewerModel.value.model?.copy(buyResult = buyResult)
            ?: ViewerModel(buyResult, null, ads)
        // The episode is shown at once, before the recommendation request, and the state is
        // updated again if that request succeeds.
        _viewerModel.value = ViewerUiState.Success(model)

        // The finish-reading recommendation is optional; failures only get logged
        try {
            val recommend = comicsRepository.getFinishReadingRecommend(buyResult.comic.id)
            model = model.copy(finishReadingRecommend = recommend)
            _viewerModel.value = ViewerUiState.Success(model)
        } catch (e: Exception) {
            Timber.e(e)
        }

        _viewerModel.value = ViewerUiState.Success(model)

        try {
            // Fetching repros and tracking the share event happen after the state is set, and a
            // failure here is only logged.
            val repros = reprosRepository.fetchRepros()
            ShareTracking.SharedEpisodeEvent(repros).track()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override suspend fun sharedComic(comicId: String) {
        try {
            // Recording the share is best effort: any exception is logged and never reaches the
            // caller or the screen state.
            activitiesRepository.recordComicShare(comicId)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
