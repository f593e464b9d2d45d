/*
 * Drives the episode purchase dialog through one observable state flow and keeps a second flow
 * with the model returned by the confirm step. The flow runs from confirmBuyEpisode to either a
 * direct ticket purchase or, after a rewarded ad loads and succeeds, a reward purchase. Both
 * purchase paths share runBuyEpisode, which tags Loading and Error states with the API type that
 * was running. A completed purchase may also schedule a ticket notification.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode

import androidx.compose.runtime.Stable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.notification.ComicTicketNotificationWorkManager
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.wrapper.ads2.AdManager
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToLoadRewardedAdException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.repository.ComicSettingsApi
import app.repository.EpisodeRepository
import timber.log.Timber
import app.tracking.CompleteBuyEpisode

@Stable
class EpisodeBuyViewModel(
    private val episodeId: String,
    private val episodesRepository: EpisodeRepository,
    private val notificationRepository: ComicSettingsApi,
    private val comicTicketNotificationWorkManager: ComicTicketNotificationWorkManager,
    private val ads: AdManager,
) : ViewModel() {

    private val mutableState = MutableStateFlow<BuyEpisodeState>(BuyEpisodeState.Loading(BuyEpisodeState.ApiType.NONE))
    val state: StateFlow<BuyEpisodeState> = mutableState

    private val mutableRewardState = MutableStateFlow<BuyEpisodeModel?>(null)
    val rewardState: StateFlow<BuyEpisodeModel?> = mutableRewardState

    /**
     * When the result can be read, the state is set to CanRead and then immediately replaced by
     * Loading(BUY_EPISODE) through buyEpisode, so observers may see both values in quick
     * succession.
     */
    fun confirmBuyEpisode() {
        mutableState.value = BuyEpisodeState.Loading(BuyEpisodeState.ApiType.BUY_CONFIRM)

        viewModelScope.launch {
            try {
                val result = episodesRepository.confirmBuyEpisode(episodeId)
                mutableState.value = if (result.canRead) BuyEpisodeState.CanRead else BuyEpisodeState.Success
                // The stored model is attached to every later Error state and used for purchase
                // tracking. It stays null until a confirm call succeeds.
                mutableRewardState.value = BuyEpisodeModel(result)

                if (result.canRead) {
                    buyEpisode()
                }
            } catch (e: Exception) {
                Timber.e(e)
                // A failed confirm keeps whatever model an earlier successful confirm stored. On
                // the first call that model is null.
                mutableState.value = BuyEpisodeState.Error(mutableRewardState.value, e.getHttpErrorMessageWithCode(), BuyEpisodeState.ApiType.BUY_CONFIRM)
            }
        }
    }

    fun buyEpisode() {
        runBuyEpisode(BuyEpisodeState.ApiType.BUY_EPISODE) {
            episodesRepository.buyEpisode(episodeId)
        }
    }

    fun buyEpisodeByReward() {
        runBuyEpisode(BuyEpisodeState.ApiType.BUY_EPISODE_BY_REWARD) {
            // A null reward result becomes an IllegalStateException, which runBuyEpisode reports
            // as an Error tagged BUY_EPISODE_BY_REWARD.
            checkNotNull(episodesRepository.buyEpisodeByVideoReward(episodeId))
        }
    }

    fun loadRewardAd(activity: FragmentActivity) {
        mutableState.value = BuyEpisodeState.Loading(BuyEpisodeState.ApiType.LOAD_REWARD)

        // A load failure produces an Error tagged LOAD_REWARD. A finished ad reports a Boolean
        // that either starts the reward purchase or ends in an Error with no message.
        ads.loadRewardedAd(activity, ::onRewardAdLoadError) { success ->
            onRewardAdResult(success)
        }
    }

    private fun onRewardAdLoadError(error: FailedToLoadRewardedAdException) {
        mutableState.value = BuyEpisodeState.Error(mutableRewardState.value, error.formatError(), BuyEpisodeState.ApiType.LOAD_REWARD)
    }

    private fun onRewardAdResult(success: Boolean) {
        if (success) {
            buyEpisodeByReward()
        } else {
            mutableState.value = BuyEpisodeState.Error(mutableRewardState.value, null, BuyEpisodeState.ApiType.LOAD_REWARD)
        }
    }

    /**
     * The apiType argument tags both the Loading state and any Error state, so the UI can tell
     * which purchase path failed.
     */
    private fun runBuyEpisode(apiType: BuyEpisodeState.ApiType, buyEpisode: suspend () -> EpisodeBuyResult) {
        mutableState.value = BuyEpisodeState.Loading(apiType)

        viewModelScope.launch {
            try {
                val result = buyEpisode()
                mutableState.value = BuyEpisodeState.BuyCompleted(result)

                // This runs in its own coroutine with its own catch, so a notification failure
                // cannot turn a completed purchase into an Error.
                launchTicketNotification(result.comic, result.comicTicketSummary)

                // Tracking happens only when an earlier confirm stored a model with a purchase
                // status. Calling buyEpisode without confirming sends no tracking event.
                rewardState.value?.buyEpisodeActionItemModel?.userPurchaseStatus?.let {
                    CompleteBuyEpisode(result, it).track()
                }
            } catch (e: Exception) {
                Timber.e(e)
                mutableState.value = BuyEpisodeState.Error(mutableRewardState.value, e.getHttpErrorMessageWithCode(), apiType)
            }
        }
    }

    private fun launchTicketNotification(comic: Comic, summary: ComicTicketSummary?) {
        viewModelScope.launch {
            try {
                if (summary == null) return@launch
                // Tickets that are already full need no recharge notification. For example, remain
                // 3 and maximum 3 returns early.
                if (summary.remain >= summary.maximum) return@launch
                if (!notificationRepository.isComicEnabled(comic.id)) return@launch

                // The notification is scheduled for the time the tickets become fully charged.
                comicTicketNotificationWorkManager.setNotification(
                    comic.id,
                    summary.fullChargeTimestamp,
                    comic.title,
                    comic.thumbnailImageUrl
                )
            } catch (e: Exception) {
                // Errors here are only logged, and the BuyCompleted state stays as it is.
                Timber.e(e)
            }
        }
    }
}
