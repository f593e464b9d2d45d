/*
 * Renders the gift box screen with Jetpack Compose. The public GiftboxScreen reads state from
 * GiftboxViewModel, builds a pull-refresh holder tied to its refreshing flag, and passes
 * everything to a stateless internal GiftboxScreen. It also turns gift taps into coroutines: each
 * tracks a tap event, awaits the view model's receive call, and on success tracks a YellEvent and
 * shows an AlertDialog. The stateless screen builds a Scaffold with an app bar, a receive-all bar
 * shown only for a loaded non-empty list, and LoadingUi content. That content wraps
 * GiftBoxSuccessScreen in pull-to-refresh. The previews feed it fixed states so each branch can be
 * seen.
 */
package jp.rallelix.da.modules.feature.giftbox

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.InsetType
import jp.rallelix.da.modules.core.compose.InsetTypePreviewProvider
import jp.rallelix.da.modules.core.compose.LoadingUi
import jp.rallelix.da.modules.core.compose.PullRefreshIndicator
import jp.rallelix.da.modules.core.compose.PullRefreshStateHolder
import jp.rallelix.da.modules.core.compose.ScreenPreview
import jp.rallelix.da.modules.core.compose.pullRefresh
import jp.rallelix.da.modules.core.compose.rememberPullRefreshStateHolder
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.Gift
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.theme.AppColors
import kotlinx.collections.immutable.ImmutableSet
import app.tracking.YellEvent
import app.tracking.events.TapGiftboxGift as GiftboxTapGift
import app.tracking.events.GiftboxTapReceiveAll
import app.extensions.formatDate
import java.util.Date

/**
 * Previews a loaded list of ten gifts, so the item rows and the receive-all bar both appear.
 */
@ScreenPreview
@Composable
private fun GiftboxScreenPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>,
) {
    // The ids run from "1" to "10" because each index is shifted by one, which keeps the
    // LazyColumn keys unique.
    val models = (0 until 10).map {
        // The item type cycles through the enum by ordinal. If the enum had three values, index 4
        // gives 4 % 3 = 1 and so the second value. The default is used only when firstOrNull finds
        // nothing.
        GiftboxItemModel(
            gift = Gift(
                id = (it + 1).toString(),
                title = "title",
                item = "item",
                reward = "reward",
                itemType = Gift.GiftItemType.values().firstOrNull { type ->
                    type.ordinal == it % Gift.GiftItemType.values().size
                } ?: Gift.GiftItemType.default,
                receiveExpiredDateStr = Date().formatDate().toString(),
                rewardInt = 1,
                limitedCoinComicId = null,
            )
        )
    }.toImmutableList()

    // ScreenPreview supplies the insets for each InsetType case, so the bars' padding can be
    // checked per inset set.
    ScreenPreview(insetTypes) { windowInsets ->
        GiftboxScreen(
            giftsState = DataState.Success(model = models),
            isRefreshing = false,
            pullRefreshState = rememberPullRefreshStateHolder(refreshing = false) {},
            lazyListState = rememberLazyListState(),
            onClickBackArrow = {},
            onClickHistory = {},
            onClickMission = {},
            onClickReceiveAll = {},
            onClickGift = {},
            onErrorButtonClicked = {},
            windowInsets = windowInsets,
        )
    }
}

/**
 * A Loading state with no data lets LoadingUi show its loading UI. It also hides the bottom bar,
 * because the state is not Success.
 */
@ScreenPreview
@Composable
private fun GiftboxLoadingScreenPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>,
) {
    ScreenPreview(insetTypes) {
        GiftboxScreen(
            giftsState = DataState.Loading(null),
            isRefreshing = false,
            pullRefreshState = rememberPullRefreshStateHolder(refreshing = false) {},
            lazyListState = rememberLazyListState(),
            onClickBackArrow = {},
            onClickHistory = {},
            onClickMission = {},
            onClickReceiveAll = {},
            onClickGift = {},
            onErrorButtonClicked = {},
            windowInsets = it,
        )
    }
}

/**
 * An empty Success list hides the receive-all bar and makes GiftBoxSuccessScreen show its single
 * empty item.
 */
@ScreenPreview
@Composable
private fun GiftboxEmptyScreenPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>,
) {
    ScreenPreview(insetTypes) {
        GiftboxScreen(
            giftsState = DataState.Success(persistentListOf()),
            isRefreshing = false,
            pullRefreshState = rememberPullRefreshStateHolder(refreshing = false) {},
            lazyListState = rememberLazyListState(),
            onClickBackArrow = {},
            onClickHistory = {},
            onClickMission = {},
            onClickReceiveAll = {},
            onClickGift = {},
            onErrorButtonClicked = {},
            windowInsets = it,
        )
    }
}

/**
 * Links the view model to the stateless screen. Navigation callbacks pass straight through, and
 * the receive callbacks are built here because they need a coroutine scope and a Context.
 */
@Composable
fun GiftboxScreen(
    viewModel: GiftboxViewModel,
    onClickBackArrow: () -> Unit,
    onClickHistory: () -> Unit,
    onClickMission: () -> Unit,
    windowInsets: WindowInsets = WindowInsets.systemBars
) {
    // This scope belongs to the composition, so a receive still pending when the screen leaves is
    // cancelled and shows no dialog.
    val coroutineScope = rememberCoroutineScope()
    // Captured during composition because the dialog is shown later from a coroutine, outside any
    // composable.
    val context = LocalContext.current
    // The holder follows viewModel.isRefreshing, and a pull calls reloadGiftsOnPullRefresh.
    val pullRefreshState = rememberPullRefreshStateHolder(viewModel.isRefreshing) {
        viewModel.reloadGiftsOnPullRefresh()
    }

    GiftboxScreen(
        giftsState = viewModel.giftsState,
        isRefreshing = viewModel.isRefreshing,
        pullRefreshState = pullRefreshState,
        lazyListState = viewModel.lazyListState,
        onClickBackArrow = onClickBackArrow,
        onClickHistory = onClickHistory,
        onClickMission = onClickMission,
        onClickReceiveAll = {
            coroutineScope.launch {
                // Tracked before the request, so the tap is logged even when receiving fails.
                GiftboxTapReceiveAll.track()
                // Only the success branch is handled here, so a failed receive produces no dialog
                // and no YellEvent from this callback.
                viewModel.receiveAllGifts().await()
                    .onSuccess {
                        // Tracked before the dialog opens; the dismiss event comes later from
                        // showReceivedMessage.
                        YellEvent.All(it).track()
                        showReceivedMessage(context, it.receivedMessage, it.receivedBonusTicket)
                    }
            }
        },
        onClickGift = { gift ->
            coroutineScope.launch {
                // The tapped gift goes into the event, which the receive-all path does not have.
                GiftboxTapGift(gift = gift).track()
                // Same sequence as receive-all, but for one gift.
                viewModel.receiveGift(gift).await()
                    .onSuccess {
                        YellEvent.Single(it).track()
                        showReceivedMessage(context, it.receivedMessage, it.receivedBonusTicket)
                    }
            }
        },
        onErrorButtonClicked = viewModel::reloadGiftsOnError,
        windowInsets = windowInsets,
    )
}

/**
 * Stateless form used by the view-model overload and by the previews. The suppression silences the
 * lint rule on parameter count.
 */
@Composable
@Suppress("LongParameterList")
internal fun GiftboxScreen(
    giftsState: DataState<ImmutableList<GiftboxItemModel>>,
    isRefreshing: Boolean,
    pullRefreshState: PullRefreshStateHolder,
    lazyListState: LazyListState,
    onClickBackArrow: () -> Unit,
    onClickHistory: () -> Unit,
    onClickMission: () -> Unit,
    onClickReceiveAll: () -> Unit,
    onClickGift: (Gift) -> Unit,
    onErrorButtonClicked: () -> Unit,
    windowInsets: WindowInsets,
) {
    // The insets are passed as contentWindowInsets, so paddingValues already leave room for the
    // bars and insets.
    Scaffold(
        topBar = {
            AppBar(
                state = lazyListState,
                title = stringResource(id = R.string.giftbox_title),
                content = {
                    AppBarArrowBackIconButton(onClick = onClickBackArrow)
                },
                actions = {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .clickable {
                                // Only the text area, with its padding, takes the tap that opens
                                // history.
                                onClickHistory()
                            },
                        text = stringResource(id = R.string.giftbox_history),
                        color = AppColors.swatch4,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Black,
                    )
                },
                insets = windowInsets.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal),
            )
        },
        bottomBar = {
            if (giftsState is DataState.Success && giftsState.model.isNotEmpty()) {
                // Shown only for Success with at least one gift, so Loading, error and empty
                // states have no bar. Bottom and horizontal insets become content padding. The
                // button colour then reaches the screen edge while its label stays clear of the
                // navigation bar.
                Button(
                    modifier = Modifier
                        .fillMaxWidth(),
                    onClick = {
                        onClickReceiveAll()
                    },
                    shape = RectangleShape,
                    colors = AppColors.buttonColorPrimary(),
                    contentPadding = windowInsets
                        .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                        .asPaddingValues()
                ) {
                    // SpaceBetween puts the note and the label apart across the row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The note takes half the row's width.
                        Text(
                            modifier = Modifier.fillMaxWidth(0.5f),
                            text = stringResource(R.string.giftbox_receive_all_note),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                        // In a Row, fillMaxWidth takes the width left after the note, so the label
                        // is centred in the other half.
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.giftbox_receive_all),
                            style = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
                        )
                    }
                }
            }
        },
        contentWindowInsets = windowInsets,
    ) { paddingValues ->
        LoadingUi(
            state = giftsState,
            modifier = Modifier
                .padding(paddingValues),
            onErrorButtonClick = onErrorButtonClicked,
        ) { data ->
            Box(
                modifier = Modifier
                    .pullRefresh(pullRefreshState),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Gets the list only after LoadingUi reaches a data state; loading and error UIs
                // are drawn by LoadingUi.
                GiftBoxSuccessScreen(
                    models = data,
                    lazyListState = lazyListState,
                    onClickMission = onClickMission,
                    onClickGift = onClickGift
                )
                // Declared after the list, so it draws on top. The Box's TopCenter alignment
                // places it above the first row.
                PullRefreshIndicator(
                    refreshing = isRefreshing,
                    state = pullRefreshState
                )
            }
        }
    }
}

/**
 * Built with the Android View dialog API, outside Compose, so it needs the Activity context
 * captured earlier. The OK button does nothing more than close the dialog. The dismiss listener
 * runs however the dialog is closed and tracks the bonus ticket count.
 */
private fun showReceivedMessage(context: Context, receivedMessage: String, receivedBonusTicket: Int) {
    AlertDialog.Builder(context)
        .setMessage(receivedMessage)
        .setPositiveButton(R.string.ok) { _, _ -> }
        .setOnDismissListener { YellEvent.AfterDismissDialog(receivedBonusTicket).track() }
        .show()
}

/**
 * Lays out the gifts, or an empty-state entry that leads to missions when the list is empty.
 */
@Composable
fun GiftBoxSuccessScreen(
    models: ImmutableList<GiftboxItemModel>,
    lazyListState: LazyListState,
    onClickMission: () -> Unit,
    onClickGift: (Gift) -> Unit,
) {
    // Fills the height so the scrollable area, and the pull gesture on its parent Box, span the
    // whole content even with few or no rows.
    LazyColumn(
        modifier = Modifier.fillMaxHeight(),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (models.isNotEmpty()) {
            // Keyed by gift id, so each row's state follows its gift when gifts are received and
            // the list changes. Duplicate ids would break LazyColumn's rule that keys are unique.
            items(
                count = models.size,
                key = { models[it].gift.id }
            ) { index ->
                val item = models[index]
                // The row's click is wrapped to pass its own gift up to onClickGift.
                GiftboxItem(
                    model = item,
                    onClickGift = {
                        onClickGift(item.gift)
                    },
                )
            }
        } else {
            item {
                // fillParentMaxWidth sizes the empty entry against the list's width, not the
                // content padding alone.
                GiftboxEmptyItem(onClickEmpty = onClickMission, modifier = Modifier.fillParentMaxWidth())
            }
        }
    }
}
