/*
 * Holds the screen state for one comic's detail page, identified by the constructor's comicId and
 * userHash, and publishes it through LiveData wrapped in DataState. Loading, following and
 * unfollowing move the state through Loading to Success or Error, and each keeps the last known
 * ComicDetailUiModel so the UI can still draw it. Smaller actions, such as the notification
 * toggles and dismissOverlay, copy that model and push Success directly. One-shot results come
 * back as fresh LiveData objects that a launched coroutine fills once, and repository failures are
 * logged with Timber and mostly swallowed. The remaining methods touch preferences, the ticket
 * notification work manager and a chain of checks that decides whether a store review is
 * requested.
 */
package jp.rallelix.da.modules.feature.comic

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.review.ReviewInfo
import java.util.Calendar
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.notification.ComicTicketNotificationWorkManager
import jp.rallelix.da.modules.core.palcy.MissionAchieveDialogState
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeDialogScreenState
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicDetailOpenedTimestamp
import jp.rallelix.da.modules.model.palcy.ComicFollowResult
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.UserHash
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder
import jp.rallelix.da.modules.model.palcy.missions.MissionAchievement
import jp.rallelix.da.modules.model.palcy.missions.MissionAchievementDetail
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod
import app.repository.ComicRepository
import app.repository.ComicSettingsApi
import app.repository.FavoriteComicRepository
import app.repository.MissionApi
import app.repository.SyncTimeApi
import app.repository.UserActivityApi
import app.repository.UserDataRepository
import app.preferences2.PreferencesStore
import app.review.ReviewManager as ReviewManagerWrapper
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every coroutine here runs in viewModelScope, so pending repository calls are cancelled when the
 * ViewModel is cleared, and a cancelled call never fills its returned LiveData.
 */
@Suppress("TooManyFunctions")
class ComicViewModel constructor(
    private val comicsRepository: ComicRepository,
    private val missionsRepository: MissionApi,
    private val userStatsRepository: UserDataRepository,
    private val userActivitiesRepository: UserActivityApi,
    private val favoritesRepository: FavoriteComicRepository,
    private val storeReviewRepository: SyncTimeApi,
    private val notificationRepository: ComicSettingsApi,
    private val reviewManagerWrapper: ReviewManagerWrapper,
    private val sharedPreferences: PreferencesStore,
    private val comicId: String,
    private val userHash: UserHash,
) : ViewModel() {

    /**
     * The single source of truth for the page. Methods read state.value?.model as the current
     * model, and that read is null until the first successful load or follow.
     */
    private val mutableState = MutableLiveData<DataState<ComicDetailUiModel>>()
    val state = mutableState as LiveData<DataState<ComicDetailUiModel>>

    private val mutableViewerHeight = MutableLiveData<Int>()
    /**
     * Because of distinctUntilChanged, calling setViewerHeight with the same height twice in a row
     * notifies observers only once.
     */
    val viewerHeight: LiveData<Int> = mutableViewerHeight.distinctUntilChanged()

    val missionAchieveDialogState = MissionAchieveDialogState()
    val buyEpisodeDialogScreenState = BuyEpisodeDialogScreenState()

    /**
     * The returned LiveData only ever receives the exception on failure. Success is seen only
     * through state.
     */
    private fun fetchDetailAndEpisodes(
        order: ComicEpisodesOrder?,
        changeOrder: Boolean = false,
    ): LiveData<Throwable> = MutableLiveData<Throwable>().apply {
        // The model is read before the coroutine starts, so the Loading state still shows the
        // previous content instead of an empty screen.
        val currentUiModel = state.value?.model
        // With changeOrder true and a non-null order, the Loading model already carries the new
        // order and isLoadingEpisodes = true, so the list can show the new sort while it loads. In
        // every other case the model is carried over unchanged.
        mutableState.value = DataState.Loading(
            if (order != null && changeOrder) {
                currentUiModel?.copy(order = order, isLoadingEpisodes = true)
            } else {
                currentUiModel
            },
        )
        viewModelScope.launch {
            try {
                val detail = comicsRepository.getComicDetail(comicId, userHash.hash)
                // A null order, as on the first load when there is no model yet, falls back to the
                // order the server gives in the detail.
                val fetchedOrder = order ?: detail.defaultOrder
                // This is re-read after the suspending fetch rather than taken from
                // currentUiModel, so an expansion set by dismissOverlay while the request was in
                // flight is kept.
                val isExpandedDescription = state.value?.model?.isExpandedDescription ?: false
                val uiModel = ComicDetailUiModel(
                    detail = detail,
                    order = fetchedOrder,
                    isLoadingEpisodes = false,
                    isExpandedDescription = isExpandedDescription,
                )
                mutableState.value = DataState.Success(uiModel)
            } catch (t: Exception) {
                Timber.e(t)
                // The Error state keeps whatever model is current, so a failed reload leaves the
                // old content visible.
                mutableState.value = DataState.Error(state.value?.model, t)
                this@apply.value = t
            }
        }
    }

    fun shouldShowTicketDescriptionDialog(): Boolean {
        // A timestamp of 0 means markTicketDescriptionShown has never stored one. After that call,
        // this returns false.
        return sharedPreferences.comicTicketDescriptionDialogOpenedTimestamp == 0L
    }

    fun shouldShowTicketTutorialDialog(): Boolean {
        // This works the same way as the description check, but it is paired with
        // markTicketTutorialShown.
        return sharedPreferences.comicTicketTutorialDialogOpenedTimestamp == 0L
    }

    /**
     * On success only state changes, and the returned LiveData stays empty. It receives the same
     * Error object that is placed into state only when the request fails.
     */
    fun unfollow(currentDetail: ComicDetail): LiveData<DataState.Error<ComicDetailUiModel>> =
        MutableLiveData<DataState.Error<ComicDetailUiModel>>().apply {
            mutableState.value = DataState.Loading(state.value?.model)
            viewModelScope.launch {
                try {
                    val response = comicsRepository.removeFollowComic(comicId)
                    // Only the comic part of the caller's detail is replaced with the server
                    // response. Everything else in currentDetail is kept.
                    val newDetail = currentDetail.copy(comic = response)
                    // If no model exists yet, a new one is built with the detail's default order,
                    // and the description starts collapsed.
                    val newState = state.value?.model?.copy(detail = newDetail)
                        ?: ComicDetailUiModel(
                            detail = newDetail,
                            order = newDetail.defaultOrder,
                            isLoadingEpisodes = false,
                            isExpandedDescription = false,
                        )
                    mutableState.value = DataState.Success(newState)
                } catch (t: Exception) {
                    Timber.e(t)
                    mutableState.value =
                        DataState.Error(state.value?.model, t).also { this@apply.value = it }
                }
            }
        }

    /**
     * This reloads with the current order, or with the server default when no model is loaded. The
     * Loading state carries the existing model unchanged.
     */
    fun reloadEpisodes(): LiveData<Throwable> = fetchDetailAndEpisodes(state.value?.model?.order)

    /**
     * This uses the comicId argument, not the one given to the constructor, and stamps it with the
     * current wall-clock time. Failures are only logged.
     */
    fun markDetailOpened(comicId: String) {
        viewModelScope.launch {
            try {
                favoritesRepository.updateComicsDetailOpenedTimestamp(
                    listOf(ComicDetailOpenedTimestamp(comicId, System.currentTimeMillis())),
                )
            } catch (t: Exception) {
                Timber.e(t)
            }
        }
    }

    fun updateLastViewed() {
        viewModelScope.launch {
            val time = System.currentTimeMillis()
            try {
                // The current time is passed to saveSyncTime. isRewardEligible later reads this
                // store back through getSyncTime and treats any value above 0 as a reason not to
                // ask.
                storeReviewRepository.saveSyncTime(time)
            } catch (t: Exception) {
                Timber.e(t)
            }
        }
    }

    fun setViewerHeight(height: Int) {
        mutableViewerHeight.value = height
    }

    fun cancelComicTicketNotification(
        context: Context,
        comicId: String,
    ) {
        // A new work manager wrapper is built from the given context on every call, and the
        // pending request is cancelled by the comic id.
        ComicTicketNotificationWorkManager(context)
            .cancelNotificationRequestById(comicId)
    }

    fun disableNotificationComic(comicId: String) {
        viewModelScope.launch {
            try {
                notificationRepository.setComicEnabled(comicId, false)
                // The model is updated only after the repository call succeeds. If no model is
                // loaded, the setting is saved but state is left untouched.
                state.value?.model?.let { value ->
                    value.copy(
                        detail = value.detail.copy(isComicTicketNotificationEnabled = false),
                    ).also {
                        // This replaces any Loading or Error state with Success, because it copies
                        // the model regardless of the current state type.
                        mutableState.value = DataState.Success(it)
                    }
                }
            } catch (t: Exception) {
                Timber.e(t)
            }
        }
    }

    fun enableNotificationComic(
        comicId: String,
        comicTicketSummary: ComicTicketSummary?,
    ) {
        // A null summary returns at once, without saving the setting or changing state.
        if (comicTicketSummary == null) {
            return
        }
        viewModelScope.launch {
            try {
                notificationRepository.setComicEnabled(comicId, true)
                state.value?.model?.let { value ->
                    value.copy(
                        detail = value.detail.copy(
                            isComicTicketNotificationEnabled = true,
                        ),
                    ).also {
                        mutableState.value = DataState.Success(it)
                    }
                }
            } catch (t: Exception) {
                Timber.e(t)
            }
        }
    }

    fun dismissOverlay() {
        // This marks the description as expanded and pushes Success. When no model is loaded, it
        // does nothing.
        state.value?.model?.copy(isExpandedDescription = true)?.also {
            mutableState.value = DataState.Success(it)
        }
    }

    /**
     * Unlike unfollow, this reports both outcomes to the caller: Success wraps the whole follow
     * result, and Error carries no model. The state is updated before the returned LiveData.
     */
    fun follow(currentDetail: ComicDetail): LiveData<DataState<ComicFollowResult>> =
        MutableLiveData<DataState<ComicFollowResult>>().apply {
            mutableState.value = DataState.Loading(state.value?.model)
            viewModelScope.launch {
                try {
                    val responses = comicsRepository.followComic(comicId)
                    // Only the comic is taken from the response. The rest of the result reaches
                    // the caller through the returned LiveData.
                    val newDetail = currentDetail.copy(comic = responses.comic)
                    val newState = state.value?.model?.copy(detail = newDetail)
                        ?: ComicDetailUiModel(
                            detail = newDetail,
                            order = newDetail.defaultOrder,
                            isLoadingEpisodes = false,
                            isExpandedDescription = false,
                        )
                    mutableState.value = DataState.Success(newState)
                    this@apply.value = DataState.Success(responses)
                } catch (t: Exception) {
                    Timber.e(t)
                    mutableState.value =
                        DataState.Error(state.value?.model, t)
                    this@apply.value = DataState.Error(null, t)
                }
            }
        }

    fun loadMissionDetail(): LiveData<MissionAchievementDetail> {
        return MutableLiveData<MissionAchievementDetail>().apply {
            viewModelScope.launch {
                try {
                    // On failure nothing is emitted, so observers of this LiveData simply never
                    // fire.
                    value = missionsRepository.getMissionAchievement()
                } catch (t: Exception) {
                    Timber.e(t)
                }
            }
        }
    }

    fun requestReview(achievements: List<MissionAchievement>): LiveData<ReviewInfo> {
        return MutableLiveData<ReviewInfo>().apply {
            viewModelScope.launch {
                // If the user is not eligible or the review info request fails, the value becomes
                // null, so the caller gets exactly one emission either way.
                val info = when {
                    isRewardEligible(achievements) -> try {
                        reviewManagerWrapper.requestReviewInfo()
                    } catch (t: Exception) {
                        Timber.e(t)
                        null
                    }
                    else -> null
                }
                value = info
            }
        }
    }

    fun getComicTitle(): String? {
        return state.value?.model?.detail?.comic?.title
    }

    fun clearViewerResumed(): LiveData<Boolean> {
        return MutableLiveData<Boolean>().apply {
            viewModelScope.launch {
                // A failed delete is reported as false, the same as the repository returning
                // false.
                val response = try {
                    comicsRepository.deleteViewerResumedTimestamp()
                } catch (t: Exception) {
                    Timber.e(t)
                    false
                }
                value = response
            }
        }
    }

    fun recordComicView() {
        viewModelScope.launch {
            try {
                userActivitiesRepository.updateComicRead(comicId)
            } catch (t: Exception) {
                Timber.e(t)
            }
        }
    }

    fun markTicketDescriptionShown() {
        sharedPreferences.updateComicTicketDescriptionDialogOpenedTimestamp(System.currentTimeMillis())
    }

    fun markTicketTutorialShown() {
        sharedPreferences.updateTicketTutorialDialogOpenedTimestamp(System.currentTimeMillis())
    }

    fun scheduleTicketNotification(
        context: Context,
        comic: Comic,
        comicTicketSummary: ComicTicketSummary?,
    ) {
        if (comicTicketSummary == null) return
        // A notification is scheduled only while tickets are still charging. For example, with
        // remain 3 and maximum 3 the method returns, while with remain 1 and maximum 3 a
        // notification is set for fullChargeTimestamp.
        if (comicTicketSummary.remain >= comicTicketSummary.maximum) return
        ComicTicketNotificationWorkManager(context).setNotification(
            comicId = comic.id,
            scheduleTimeInMillis = comicTicketSummary.fullChargeTimestamp,
            comicTitle = comic.title,
            imageUrl = comic.imageUrl,
        )
    }

    // Decides whether to ask for a store review: only users registered for at least two months
    // who have not been asked yet and completed the daily mission, hold coins, checked coins or follow the comic.
    private suspend fun isRewardEligible(achievements: List<MissionAchievement>): Boolean {
        // A failure to read the stored value counts as not eligible, rather than guessing.
        val reviewCount = try {
            storeReviewRepository.getSyncTime()
        } catch (t: Exception) {
            Timber.e(t)
            return false
        }
        if (reviewCount > 0) {
            return false
        }

        val userProfile = try {
            // The cached profile is preferred. The network user stats are fetched only when the
            // cache returns null.
            userStatsRepository.getUserProfileCache() ?: userStatsRepository.getUserStats().profile
        } catch (t: Exception) {
            Timber.e(t)
            return false
        }
        // Calendar.add moves by calendar months and clamps the day. A profile created on the 31st
        // of a month gets the last day of the month two months later if that month is shorter.
        val validDate = Calendar.getInstance().apply {
            timeInMillis = userProfile.createdTimestamp
            add(Calendar.MONTH, 2)
        }
        if (System.currentTimeMillis() < validDate.timeInMillis) {
            return false
        }
        // This looks for a daily achievement whose requiredGoalCount is exactly 10. Any other goal
        // count does not pass this check.
        val isThinkYouCompleted = achievements.any {
            it.missionType == MissionPeriod.DAILY && it.requiredGoalCount == 10
        }
        if (isThinkYouCompleted) {
            return true
        }
        // A failure here is treated as having no coins, so the checks continue instead of
        // returning false.
        val paidCoin = try {
            userStatsRepository.getUserCoinCache() ?: userStatsRepository.getUserCoin()
        } catch (t: Exception) {
            Timber.e(t)
            null
        }
        if (paidCoin != null && paidCoin.coin > 0) {
            return true
        }
        val isCoinChecked = try {
            // A failed read counts as never checked, and evaluation moves on to the follow state.
            userStatsRepository.getCoinCheckedTimestamp() > 0
        } catch (t: Exception) {
            Timber.e(t)
            false
        }
        if (isCoinChecked) {
            return true
        }

        // This is the last fallback. It uses the follow flag of the currently loaded comic, and
        // false when nothing is loaded.
        return state.value?.model?.detail?.comic?.isFollowed ?: false
    }

    companion object
}
