/*
 * This view model holds the state of an episode viewer as a LiveData of ImageResult wrapping a
 * ViewerModel, and each action replaces that value. setup must come first: it publishes the bought
 * episode at once, then fills in recommendations and the ticket icon in a coroutine. finishRead,
 * finishReadV2, displayedLastPage and onCleared read the current model, so they do nothing before
 * setup. Like, follow and reload calls publish a loading or result state, call a repository, then
 * publish Success with an updated copy or Failure carrying the model they were given. Three flags
 * make the finish and last-page events fire at most once per view model and let openedNextEpisode
 * suppress the close event.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tracking.ViewerTracking
import repository.ActivitiesRepository
import repository.ComicsRepository
import repository.EpisodeRepository
import repository.NotificationRepository
import repository.ReprosRepository
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.core.notification.ComicTicketNotificationWorkManager
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicFollowResult
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodeLikeResult
import jp.rallelix.da.modules.model.palcy.EpisodeLikeV2Result
import jp.rallelix.da.modules.model.palcy.LikeCheckResult
import jp.rallelix.da.modules.wrapper.ads.AdsProvider
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import preferences.NotificationPreferences
import analytics.DisplayedLastPageEvent
import analytics.FinishReadEvent
import analytics.ViewerClosedEvent
import timber.log.Timber
import action.ViewerActivityEvent
import result.ImageResult

class ViewerViewModel(
    @VisibleForTesting
    internal val episodesRepository: EpisodeRepository,
    private val activitiesRepository: ActivitiesRepository,
    @VisibleForTesting
    internal val comicsRepository: ComicsRepository,
    private val reprosRepository: ReprosRepository,
    private val notificationRepository: NotificationRepository,
    private val sharedPreferences: NotificationPreferences,
    private val ads: AdsProvider,
) : ViewModel() {
    /**
     * Internal so tests can seed it. Assignments through .value inside viewModelScope run on the
     * main dispatcher, which is why they can use .value and not postValue.
     */
    @VisibleForTesting
    internal val _viewerModel = MutableLiveData<ImageResult<ViewerModel>>()
    val viewerModel: LiveData<ImageResult<ViewerModel>> = _viewerModel

    /**
     * Set by whichever of finishRead or finishReadV2 runs first, so only one of them acts per view
     * model. onCleared also reports it.
     */
    private var finishRead = false
    private var displayedLastPage = false
    /**
     * Set by openedNextEpisode. When true, onCleared sends no close event.
     */
    private var openedNext = false

    /**
     * Collection starts eagerly, but with no replay, so a subscriber only receives events emitted
     * after it subscribes.
     */
    val startViewerActivity: SharedFlow<ViewerActivityEvent> = Dispatcher.actions
        .filterIsInstance<ViewerActivityEvent>().shareIn(viewModelScope, SharingStarted.Eagerly)

    fun setup(buyResult: EpisodeBuyResult) {
        val oldViewerModel = viewerModel.value?.model
        // Reusing the old model keeps recommend, ticketIcon and ads when setup runs again for
        // another purchase. Only the first call builds a model with both fields null.
        var newViewerModel = when (oldViewerModel) {
            null -> ViewerModel(buyResult, recommend = null, ads, ticketIcon = null)
            else -> oldViewerModel.copy(buyResult = buyResult)
        }

        // Published synchronously, so the viewer can show pages before either network call
        // returns.
        _viewerModel.value = ImageResult.Success(newViewerModel)
        viewModelScope.launch {
            // Each step has its own try, so a failed recommendation fetch still lets the ticket
            // icon and tracking steps run.
            try {
                // newViewerModel is reassigned, so the ticket icon step below copies a model that
                // already holds the recommendation.
                newViewerModel = newViewerModel.copy(
                    recommend = comicsRepository.getFinishReadingRecommend(buyResult.comic.id),
                )
                _viewerModel.value = ImageResult.Success(newViewerModel)
            } catch (e: Exception) {
                Timber.e(e)
            }
            try {
                newViewerModel = newViewerModel.copy(
                    ticketIcon = episodesRepository.getTicketIcon(),
                )
                _viewerModel.value = ImageResult.Success(newViewerModel)
            } catch (e: Exception) {
                Timber.e(e)
            }
            try {
                val repros = reprosRepository.fetchRepros()
                ViewerTracking.ViewerOpenEvent(repros).track()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Returns true while the stored timestamp equals 0L. After
     * saveComicTicketDescriptionDialogOpened stores the current epoch millis, it returns false.
     */
    fun shouldShowComicTicketDescriptionDialog() =
        sharedPreferences.comicTicketDescriptionDialogOpenedTimestamp == 0L

    fun saveComicTicketDescriptionDialogOpened() {
        sharedPreferences.updateComicTicketDescriptionDialogOpenedTimestamp(System.currentTimeMillis())
    }

    fun setComicTicketNotification(context: Context, comic: Comic, comicTicketSummary: ComicTicketSummary?) {
        if (comicTicketSummary == null) return
        // Schedules only while tickets remain: with issuedCount 3 and maxCount 3 it returns
        // without scheduling, with 2 of 3 it schedules.
        if (comicTicketSummary.issuedCount >= comicTicketSummary.maxCount) return
        ComicTicketNotificationWorkManager(context).setNotification(
            comic.id,
            comicTicketSummary.notificationTime,
            comic.title,
            comic.thumbnailImageUrl,
        )
    }

    fun cancelComicTicketNotification(context: Context, comicId: String) {
        // Cancels the request keyed by the comic id, the same id setComicTicketNotification passes
        // first.
        ComicTicketNotificationWorkManager(context).cancelNotificationRequestById(comicId)
    }

    fun disableNotificationComic(comicId: String) {
        viewModelScope.launch {
            try {
                notificationRepository.updateNotificationComic(comicId, false)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * With a null summary the server flag is not touched, the same condition under which
     * setComicTicketNotification schedules nothing.
     */
    fun enableNotificationComic(comicId: String, comicTicketSummary: ComicTicketSummary?) {
        if (comicTicketSummary == null) return

        viewModelScope.launch {
            try {
                notificationRepository.updateNotificationComic(comicId, true)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Returns a fresh LiveData that only receives a value on success. On failure, callers observe
     * the Failure state published to viewerModel instead.
     */
    fun follow(model: ViewerModel): LiveData<ComicFollowResult> {
        val result = MutableLiveData<ComicFollowResult>()
        viewModelScope.launch {
            try {
                // A null buyResult throws here inside the try, so it ends up as a Failure state,
                // not a crash.
                val followResult = comicsRepository.followComic(model.buyResult!!.comic.id)
                val newViewerModel = model.copy(buyResult = model.buyResult.copy(comic = followResult.comic))
                _viewerModel.value = ImageResult.Success(newViewerModel)
                result.value = followResult
            } catch (e: Exception) {
                Timber.e(e)
                _viewerModel.value = ImageResult.Failure(model, e)
            }
        }
        return result
    }

    fun removeFollow(model: ViewerModel) {
        viewModelScope.launch {
            try {
                val unfollowResult = comicsRepository.removeFollowComic(model.buyResult!!.comic.id)
                // removeFollowComic returns the updated comic itself, unlike followComic, which
                // wraps it in a result.
                val newViewerModel = model.copy(buyResult = model.buyResult.copy(comic = unfollowResult))
                _viewerModel.value = ImageResult.Success(newViewerModel)
            } catch (e: Exception) {
                Timber.e(e)
                _viewerModel.value = ImageResult.Failure(model, e)
            }
        }
    }

    fun finishRead() {
        // Returns before setting the flag when no model exists yet, so a call made after setup can
        // still report.
        val buyResult = viewerModel.value?.model?.buyResult ?: return
        if (finishRead) return
        finishRead = true

        viewModelScope.launch {
            try {
                activitiesRepository.markEpisodeFinished(buyResult.episode.id)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        // The tracking event is sent right away, whether or not the server call in the coroutine
        // succeeds.
        FinishReadEvent(buyResult.comic, buyResult.episode).track()
    }

    fun finishReadV2() {
        val buyResult = viewerModel.value?.model?.buyResult ?: return
        if (finishRead) return
        finishRead = true

        viewModelScope.launch {
            try {
                activitiesRepository.markEpisodeFinishedV2(buyResult.episode.id)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        FinishReadEvent(buyResult.comic, buyResult.episode).track()
    }

    /**
     * Both LiveData start as Empty: result with null, viewerModel with the passed model, so
     * observers can treat Empty as loading.
     */
    fun checkLike(model: ViewerModel): LiveData<ImageResult<LikeCheckResult>> {
        val result = MutableLiveData<ImageResult<LikeCheckResult>>(ImageResult.Empty(null))
        _viewerModel.value = ImageResult.Empty(model)
        viewModelScope.launch {
            try {
                val likeCheckResult = episodesRepository.checkLikable(model.buyResult!!.episode.id)
                // Republishes the model unchanged. The check result goes only to the returned
                // LiveData.
                _viewerModel.value = ImageResult.Success(model)
                result.value = ImageResult.Success(likeCheckResult)
            } catch (e: Exception) {
                Timber.e(e)
                _viewerModel.value = ImageResult.Failure(model, e)
                result.value = ImageResult.Failure(null, e)
            }
        }
        return result
    }

    fun likeEpisode(model: ViewerModel): LiveData<ImageResult<EpisodeLikeResult>> {
        val result = MutableLiveData<ImageResult<EpisodeLikeResult>>(ImageResult.Empty(null))
        _viewerModel.value = ImageResult.Empty(model)
        viewModelScope.launch {
            try {
                val likeEpisodeResult = episodesRepository.likeEpisode(model.buyResult!!.episode.id)
                // Only the episode inside buyResult is replaced, taken from the like response, so
                // it carries the server's updated state.
                _viewerModel.value = ImageResult.Success(model.copy(buyResult = model.buyResult.copy(episode = likeEpisodeResult.episode)))
                result.value = ImageResult.Success(likeEpisodeResult)
            } catch (e: Exception) {
                Timber.e(e)
                _viewerModel.value = ImageResult.Failure(model, e)
                result.value = ImageResult.Failure(null, e)
            }
        }
        return result
    }

    fun likeEpisodeV2(model: ViewerModel): LiveData<ImageResult<EpisodeLikeV2Result>> {
        val result = MutableLiveData<ImageResult<EpisodeLikeV2Result>>(ImageResult.Empty(null))
        _viewerModel.value = ImageResult.Empty(model)
        viewModelScope.launch {
            try {
                val likeEpisodeResult = episodesRepository.likeEpisodeV2(model.buyResult!!.episode.id)
                // Same flow as likeEpisode, using the V2 endpoint and result type.
                _viewerModel.value = ImageResult.Success(model.copy(buyResult = model.buyResult.copy(episode = likeEpisodeResult.episode)))
                result.value = ImageResult.Success(likeEpisodeResult)
            } catch (e: Exception) {
                Timber.e(e)
                _viewerModel.value = ImageResult.Failure(model, e)
                result.value = ImageResult.Failure(null, e)
            }
        }
        return result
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

    fun displayedLastPage() {
        // Same once-only guard as finishRead: no model means no flag change and no event.
        val buyResult = viewerModel.value?.model?.buyResult ?: return
        if (displayedLastPage) return
        displayedLastPage = true

        DisplayedLastPageEvent(buyResult.comic, buyResult.episode).track()
    }

    fun sharedComic(comicId: String) {
        viewModelScope.launch {
            try {
                activitiesRepository.markComicShared(comicId)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun reloadPages(model: ViewerModel) {
        // Setting Empty first lets the viewer show loading while it keeps the old model to render.
        _viewerModel.value = ImageResult.Empty(model)
        viewModelScope.launch {
            try {
                val content = episodesRepository.getEpisodePages(model.buyResult!!.episode.id)
                // Only the page list is swapped. The episode, comic and other model fields stay as
                // they were in the passed model.
                _viewerModel.value = ImageResult.Success(model.copy(buyResult = model.buyResult.copy(pages = content.pages)))
            } catch (e: Exception) {
                Timber.e(e)
                _viewerModel.value = ImageResult.Failure(model, e)
            }
        }
    }

    override fun onCleared() {
        // Skipped when the user moved on to the next episode, so a close is reported only when the
        // viewer is left. Nothing is sent if setup never ran.
        if (!openedNext) {
            viewerModel.value?.model?.let {
                // Passes whether the episode was marked finished during this view model's life.
                val trackable = ViewerClosedEvent(it.buyResult, finishRead)
                trackable.track()
            }
        }
        super.onCleared()
    }

    /**
     * 次のエピソードへ遷移した場合に onCleared でのトラッキングを防ぐため、次のエピソードを開く前にこのメソッドをコールしてください
     */
    fun openedNextEpisode(f: () -> Unit) {
        // The flag must be set before f runs, because f may finish the screen and trigger
        // onCleared.
        openedNext = true
        f()
    }
}
