/*
 * Shows a dialog for buying one comic episode, identified by comic and episode ids passed as
 * intent extras, and opens the viewer once the purchase completes. start packs the ids into an
 * intent, onCreate builds the Compose screen from the view model's state and rewardState flows,
 * and user actions either call the view model or dispatch navigation actions. A LaunchedEffect
 * watches for BuyCompleted and hands the result to openViewer. A resume hook re-runs the purchase
 * confirmation unless a reward flow is loading.
 */
package jp.rallelix.da.modules.feature.buyepisode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.safedk.android.utils.Logger
import episodeaction.OpenEpisodeViewer
import episodeaction.StartBuyEpisode
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeDialogScreen
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeState
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeState.ApiType as BuyEpisodeAction
import jp.rallelix.da.modules.feature.comic.buyepisode.EpisodeBuyViewModel as BuyEpisodeViewModel
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import purchaseaction.OpenBuyPoint
import purchaseaction.OpenBuyTicket
import action.OpenPurchaseHistoryAction as OpenPurchaseHistory
import app.theme.AppTheme as ComposablePreviewHost
import app.tracking.PurchaseEvent.PurchaseCoin as FaBuyEpisodeExcite
import app.tracking.PurchaseEvent.Yes as FaBuyEpisodeTakanshin
import app.tracking.PurchaseEvent.UseVideoReward as FaBuyEpisodeUseTicketInquire

/**
 * Exposes its screen type through PalcyScreenTypeProvider so that callers can tell which comic and
 * episode this purchase screen belongs to.
 */
class BuyEpisodeActivity : AppCompatActivity(), PalcyScreenTypeProvider {
    companion object {
        /**
         * Extra keys shared by start, which writes them, and the lazy id properties, which read
         * them back.
         */
        private const val KEY_COMIC_ID = "key_comic_id"
        private const val KEY_EPISODE_ID = "key_episode_id"

        /**
         * Builds the intent from the action's activity and ids; callers must go through this so
         * that both extras are present.
         */
        fun start(action: StartBuyEpisode) {
            val intent = Intent(action.activity, BuyEpisodeActivity::class.java).apply {
                putExtra(
                    KEY_COMIC_ID,
                    action.comicId
                )
                putExtra(
                    KEY_EPISODE_ID,
                    action.episodeId
                )
            }
            startActivityWithLog(action.activity, intent)
        }

        // Logs the call before starting the activity; a null intent is ignored
        @JvmStatic
        fun startActivityWithLog(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read on first access; if an extra is missing, requireNotNull throws IllegalArgumentException
     * instead of passing null on.
     */
    private val comicId by lazy { requireNotNull(intent.getStringExtra(KEY_COMIC_ID)) }
    private val episodeId by lazy { requireNotNull(intent.getStringExtra(KEY_EPISODE_ID)) }

    /**
     * A getter, so a new ScreenType is built on each read, and reading it forces both lazy ids.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.BuyEpisode(
            episodeId = episodeId,
            comicId = comicId
        )

    /**
     * Koin creates the view model with episodeId as its parameter on first access, which happens
     * inside setContent, so a missing episode extra fails there.
     */
    private val viewModel: BuyEpisodeViewModel by viewModel { parametersOf(episodeId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ComposablePreviewHost {
                val state = viewModel.state.collectAsState()
                val uiState = viewModel.rewardState.collectAsState()

                // Runs once while this content stays composed and reacts to every state emission.
                // The view model buys by itself when the episode can be read already (CanRead), and
                // after a purchase it tracks it and schedules the ticket notification; BuyCompleted
                // leads into openViewer, which finishes the activity.
                LaunchedEffect(Unit) {
                    // Only BuyCompleted causes an action here; the other states are shown by
                    // BuyEpisodeDialogScreen through the collected state.
                    viewModel.state.collect {
                        when (it) {
                            BuyEpisodeState.CanRead -> Unit
                            BuyEpisodeState.Success -> Unit
                            is BuyEpisodeState.Loading -> Unit
                            is BuyEpisodeState.Error -> Unit
                            is BuyEpisodeState.BuyCompleted -> openViewer(it.episodeBuyResult)
                        }
                    }
                }
                // State is read from state.value, not from the collected State. Any state that is
                // not Loading gives a null apiType and falls to else: for example, Error or
                // CanRead leads to confirmBuyEpisode, while Loading(LOAD_REWARD) does nothing.
                LifecycleEffect(
                    onResume = {
                        // Skip reloading while a reward flow is in progress
                        when (viewModel.state.value.let { it as? BuyEpisodeState.Loading }?.apiType) {
                            BuyEpisodeAction.LOAD_REWARD,
                            BuyEpisodeAction.BUY_EPISODE_BY_REWARD -> Unit

                            else -> viewModel.confirmBuyEpisode()
                        }
                    }
                )
                BuyEpisodeDialogScreen(
                    buyState = state,
                    uiState = uiState,
                    onRetryClicked = {
                        when (it.apiType) {
                            BuyEpisodeAction.BUY_CONFIRM -> viewModel.confirmBuyEpisode()
                            BuyEpisodeAction.BUY_EPISODE -> viewModel.buyEpisode()
                            BuyEpisodeAction.LOAD_REWARD -> viewModel.loadRewardAd(this@BuyEpisodeActivity)
                            BuyEpisodeAction.BUY_EPISODE_BY_REWARD -> viewModel.buyEpisodeByReward()
                            else -> Unit
                        }
                    },
                    onClosed = {
                        finish()
                    },
                    onBuyCoinClicked = {
                        uiState.value?.let {
                            FaBuyEpisodeTakanshin(
                                comicId,
                                it.buyEpisodeItemModel.comicTitle,
                                episodeId,
                                it.buyEpisodeItemModel.episodeTitle,
                                it.buyEpisodeActionItemModel.userPurchaseStatus,
                                it.buyEpisodeActionItemModel.ticketType
                            ).track()
                        }
                        viewModel.buyEpisode()
                    },
                    onBuyPointClicked = {
                        uiState.value?.let {
                            FaBuyEpisodeExcite(
                                comicId,
                                it.buyEpisodeItemModel.comicTitle,
                                episodeId,
                                it.buyEpisodeItemModel.episodeTitle
                            ).track()
                        }
                        OpenBuyPoint(this@BuyEpisodeActivity).dispatch()
                    },
                    onBuyTicketClicked = {
                        OpenBuyTicket(this@BuyEpisodeActivity).dispatch()
                    },
                    onPurchaseHistoryClicked = {
                        OpenPurchaseHistory(this@BuyEpisodeActivity).dispatch()
                    },
                    onViewAdsClicked = {
                        uiState.value?.let {
                            FaBuyEpisodeUseTicketInquire(
                                comicId,
                                it.buyEpisodeItemModel.comicTitle,
                                episodeId,
                                it.buyEpisodeItemModel.episodeTitle
                            ).track()
                        }
                        viewModel.loadRewardAd(this@BuyEpisodeActivity)
                    }
                )
            }
        }
    }

    /**
     * Finishing right after dispatch removes the dialog, so going back from the viewer does not
     * show the purchase screen again.
     */
    private fun openViewer(buyResult: EpisodeBuyResult) {
        OpenEpisodeViewer(
            this,
            buyResult
        ).dispatch()
        finish()
    }
}
