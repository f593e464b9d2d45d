/*
 * Runs the purchase flow for one episode. A confirm call reports whether the episode can be read
 * and stores its result. The user can then buy directly or by watching a rewarded ad. Each action
 * first sets buyState to Loading tagged with that action, then to a success or a BuyFailed state
 * that carries the stored confirm data. A finished rewarded ad chains into the reward purchase. A
 * separate call schedules a ticket notification for followed comics whose tickets are not yet
 * full.
 */
package jp.rallelix.da.modules.feature.buyepisode

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.EpisodeRepository
import repository.NotificationRepository
import jp.rallelix.da.modules.action.core.error.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.notification.ComicTicketNotificationWorkManager
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.BuyEpisodeAction.BUY_CONFIRM
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.BuyEpisodeAction.BUY_EPISODE
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.BuyEpisodeAction.BUY_EPISODE_BY_REWARD
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.BuyEpisodeAction.LOAD_REWARD
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.BuyEpisodeAction.NONE
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.BuyFailed
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.BuySucceeded
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.Loading
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.NotReadable
import jp.rallelix.da.modules.feature.buyepisode.BuyEpisodeState.Readable
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.wrapper.ads.AdsProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BuyEpisodeViewModel(
    private val episodeId: String,
    private val episodesRepository: EpisodeRepository,
    private val notificationRepository: NotificationRepository,
    private val ads: AdsProvider
) : ViewModel() {

    /**
     * Starts as Loading(NONE), so observers see a loading state before any action has run.
     */
    private val _buyState = MutableStateFlow<BuyEpisodeState>(Loading(NONE))
    val buyState: StateFlow<BuyEpisodeState> = _buyState

    /**
     * Stays null until confirmBuyEpisode succeeds, so a failure before that point carries null
     * confirm data.
     */
    private val _confirmState = MutableStateFlow<ConfirmUiState?>(null)
    val confirmState: StateFlow<ConfirmUiState?> = _confirmState

    fun confirmBuyEpisode() {
        _buyState.value = Loading(BUY_CONFIRM)
        viewModelScope.launch {
            try {
                val res = episodesRepository.confirmBuyEpisodeV2(episodeId)
                // buyState is written before confirmState, so a collector reacting to Readable or
                // NotReadable may still read the previous confirmState value.
                _buyState.value = if (res.canRead) Readable else NotReadable
                _confirmState.value = ConfirmUiState(res)
            } catch (e: Exception) {
                Timber.e(e)

                // A failed confirm leaves confirmState unchanged, which is null on the first
                // attempt.
                _buyState.value = BuyFailed(_confirmState.value, getHttpErrorMessageWithCode(e), BUY_CONFIRM)
            }
        }
    }

    fun buyEpisode() {
        _buyState.value = Loading(BUY_EPISODE)

        viewModelScope.launch {
            try {
                val res = episodesRepository.buyEpisodeV2(episodeId)
                _buyState.value = BuySucceeded(res)
            } catch (e: Exception) {
                Timber.e(e)
                // Like the other failure paths, this one passes the stored confirm data, or null
                // if none exists.
                _buyState.value = BuyFailed(
                    _confirmState.value,
                    getHttpErrorMessageWithCode(e),
                    BUY_EPISODE
                )
            }
        }
    }

    fun buyEpisodeByReward() {
        _buyState.value = Loading(BUY_EPISODE_BY_REWARD)

        viewModelScope.launch {
            try {
                val res = episodesRepository.buyEpisodeByVideoRewardV2(episodeId)
                _buyState.value = BuySucceeded(res)
            } catch (e: Exception) {
                Timber.e(e)
                _buyState.value = BuyFailed(
                    _confirmState.value, getHttpErrorMessageWithCode(e),
                    BUY_EPISODE_BY_REWARD
                )
            }
        }
    }

    /**
     * No coroutine is launched here; the provider's callbacks set the state directly, and
     * Loading(LOAD_REWARD) stays until one of them fires.
     */
    fun loadRewardedAd(activity: FragmentActivity) {
        _buyState.value = Loading(LOAD_REWARD)

        ads.showRewardedAd(
            activity = activity,
            onFailureToload = { e ->
                _buyState.value = BuyFailed(
                    _confirmState.value,
                    e.errorMessage,
                    LOAD_REWARD
                )
            },
            onFinished = { rewarded ->
                if (rewarded) {
                    // Earning the reward starts a second phase: buyState moves to
                    // Loading(BUY_EPISODE_BY_REWARD) while the network purchase runs.
                    buyEpisodeByReward()
                } else {
                    // A null message separates an ad closed without a reward from a load failure,
                    // which carries the provider's error text.
                    _buyState.value = BuyFailed(_confirmState.value, null, LOAD_REWARD)
                }
            }
        )
    }

    fun setComicTicketNotification(
        context: Context,
        comic: Comic,
        comicTicketSummary: ComicTicketSummary?
    ) {
        viewModelScope.launch {
            // The cheap local checks run before the notification list is fetched.
            if (!comic.isFollowed) {
                return@launch
            }

            val summary = comicTicketSummary
            // With currentCount 3 and maxCount 3, nothing is scheduled; with 2 of 3, scheduling
            // continues.
            if (summary == null || summary.currentCount >= summary.maxCount) {
                return@launch
            }

            try {
                val notification = notificationRepository.getNotificationComics().find { it.comicId == comic.id }
                // Skips when the comic is missing from the notification list, or when isNotifying
                // is false or null.
                if (notification?.isNotifying != true) {
                    return@launch
                }

                // The notification is given the summary's remainingCount, not currentCount.
                ComicTicketNotificationWorkManager(context).setNotification(
                    comic.id,
                    summary.remainingCount,
                    comic.title,
                    comic.thumbnailImageUrl,
                )
            } catch (e: Exception) {
                // Errors are only logged; buyState is not changed by this flow.
                Timber.e(e)
            }
        }
    }
}
