package jp.rallelix.da.modules.feature.comic.buyepisode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.FragmentActivity
import app.theme.AppColors
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.comic.buyepisode.item.BuyEpisodeActionItem
import jp.rallelix.da.modules.feature.comic.buyepisode.item.BuyEpisodeItem
import jp.rallelix.da.modules.feature.comic.buyepisode.item.BuyEpisodeUserStatsItem
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * The buy dialog of the episode that the state shows: it asks the server what reading the episode
 * takes, reads it right away when nothing is owed, or offers coins, a ticket or the video reward,
 * and opens the viewer with the bought episode. Written from its callers (the comic detail and its
 * episode list); one view model per episode id.
 */
@Composable
fun BuyEpisodeDialogScreen(
    state: BuyEpisodeDialogScreenState,
    onNavigateToViewer: (EpisodeBuyResult) -> Unit,
    onNavigateToCoinPurchase: () -> Unit,
    onNavigateToSkyflagReward: () -> Unit,
    onNavigateToGiftBox: () -> Unit,
    windowInsets: WindowInsets = WindowInsets(0),
) {
    val episode = state.episodeShrink ?: return
    // Each showing gets its own view model, so a purchase finished earlier is not replayed.
    val viewModel = koinViewModel<EpisodeBuyViewModel>(
        key = "buy_episode_${episode.id}_${System.identityHashCode(episode)}",
        scope = GlobalContext.get().scopeRegistry.rootScope,
    ) { parametersOf(episode.id) }
    val buyState = viewModel.state.collectAsState()
    val model = viewModel.rewardState.collectAsState()
    val activity = LocalContext.current as? FragmentActivity

    LaunchedEffect(viewModel) { viewModel.confirmBuyEpisode() }
    LaunchedEffect(buyState.value) {
        (buyState.value as? BuyEpisodeState.BuyCompleted)?.let {
            state.dismiss()
            onNavigateToViewer(it.episodeBuyResult)
        }
    }
    // Every way out of the dialog but reading closes it first.
    fun leaveFor(navigate: () -> Unit) {
        state.dismiss()
        navigate()
    }

    BuyEpisodeDialogScreen(
        buyState = buyState,
        uiState = model,
        onClosed = { state.dismiss() },
        onBuyCoinClicked = { viewModel.buyEpisode() },
        onBuyPointClicked = { leaveFor(onNavigateToCoinPurchase) },
        onBuyTicketClicked = { leaveFor(onNavigateToGiftBox) },
        onViewAdsClicked = { activity?.let { viewModel.loadRewardAd(it) } },
        onOfferwallClicked = { leaveFor(onNavigateToSkyflagReward) },
        windowInsets = windowInsets,
    )
}

/**
 * The dialog's rows for a buy state and the confirm's model: the episode, the user's coins and
 * tickets, and what buying takes, or a progress indicator while nothing is confirmed. Buying with
 * coins or a ticket, buying coins (and, unless given apart, the offerwall), receiving tickets and
 * the video reward go to the callbacks; a retry and the purchase history show only when given.
 */
@Composable
fun BuyEpisodeDialogScreen(
    buyState: State<BuyEpisodeState>,
    uiState: State<BuyEpisodeModel?>,
    onClosed: () -> Unit,
    onBuyCoinClicked: () -> Unit,
    onBuyPointClicked: () -> Unit,
    onBuyTicketClicked: () -> Unit,
    onViewAdsClicked: () -> Unit,
    onOfferwallClicked: () -> Unit = onBuyPointClicked,
    onRetryClicked: ((BuyEpisodeState.Error) -> Unit)? = null,
    onPurchaseHistoryClicked: (() -> Unit)? = null,
    windowInsets: WindowInsets = WindowInsets(0),
) {
    val buy by buyState
    val model by uiState
    Dialog(onDismissRequest = onClosed) {
        Column(Modifier.fillMaxWidth().background(AppColors.defaultBackground()).windowInsetsPadding(windowInsets)) {
            val current = model
            val error = buy as? BuyEpisodeState.Error
            if (current != null && (buy is BuyEpisodeState.Success || error != null)) {
                if (current.showEpisodeInformation) {
                    BuyEpisodeItem(current.buyEpisodeItemModel)
                }
                BuyEpisodeUserStatsItem(current.buyEpisodeUserStatsModel, onViewAdsClicked)
            }
            if (error != null) {
                Text(
                    text = error.errorMessage ?: stringResource(R.string.error_message_default),
                    color = AppColors.swatch7,
                    modifier = Modifier.padding(16.dp),
                )
                onRetryClicked?.let { TextButton(onClick = { it(error) }) { Text(stringResource(R.string.retry)) } }
            }
            if (current != null && (buy is BuyEpisodeState.Success || error != null)) {
                BuyEpisodeActionItem(
                    model = current.buyEpisodeActionItemModel,
                    onClickRead = onBuyCoinClicked,
                    onClickBuyCoin = onBuyPointClicked,
                    onClickCancel = onClosed,
                    onClickOfferwall = onOfferwallClicked,
                    onClickGiftbox = onBuyTicketClicked,
                )
                onPurchaseHistoryClicked?.let { TextButton(onClick = it) { Text(stringResource(R.string.purchase_history)) } }
            } else if (error == null) {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
