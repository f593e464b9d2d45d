/*
 * Builds the my page screen as stateless Compose UI: the caller owns every state holder and event
 * callback, and this code only arranges them. MypageScreen wraps the content in AppTheme and a
 * Scaffold, sends the settings click to the top bar and forwards every other state and callback to
 * the body content. MypageSuccessScreen puts MypageList inside pull-to-refresh and can overlay a
 * thin progress bar. The preview functions use MypageScreenPreviewCore, which wraps fixed sample
 * values in remembered states and passes no-op callbacks, so a screen can render without a view
 * model.
 */
package jp.rallelix.da.modules.feature.mypage

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import jp.rallelix.da.modules.core.compose.InsetType
import jp.rallelix.da.modules.core.compose.InsetTypePreviewProvider
import jp.rallelix.da.modules.core.compose.ScreenPreview
import jp.rallelix.da.modules.factory.palcymodel.GiftReceiveStatusFactory
import jp.rallelix.da.modules.factory.palcymodel.MissionSheetDetailFactory
import jp.rallelix.da.modules.factory.palcymodel.UserStatsFactory
import jp.rallelix.da.modules.feature.mypage.MypagePreviewState.MypagePreviewStateDefault
import jp.rallelix.da.modules.feature.mypage.MypagePreviewState.MypagePreviewStateLoading
import kotlin.random.Random
import app.theme.AppTheme
import kotlinx.collections.immutable.ImmutableSet

/**
 * Takes State holders rather than plain values. The body receives them unchanged; only
 * onClickSetting goes to the top bar instead of the body. The default insets are the system bars,
 * and previews replace them with the insets they simulate.
 */
@Composable
fun MypageScreen(
    uiState: State<MypagePreviewState>,
    modelState: State<MypageModel?>,
    mypageMissionSheetModelState: State<MypageMissionSheetModel?>,
    contactNotificationCountState: State<Int>,
    scrollState: ScrollState,
    snackbarHostState: SnackbarHostState,
    swipeRefreshState: SwipeRefreshState,
    onRefresh: () -> Unit,
    onClickSetting: () -> Unit,
    onClickNickname: () -> Unit,
    onClickGiftBox: () -> Unit,
    onClickCoin: () -> Unit,
    onClickYell: () -> Unit,
    onClickYellNotification: () -> Unit,
    onClickMissionMore: () -> Unit,
    onClickMission: (url: String) -> Unit,
    onClickAnnouncement: () -> Unit,
    onClickPersonalAnnouncement: () -> Unit,
    onClickTutorial: () -> Unit,
    onClickHistory: () -> Unit,
    onClickTakeoverInformation: () -> Unit,
    onClickTakeoverInput: () -> Unit,
    onClickHelp: () -> Unit,
    onClickContact: () -> Unit,
    insets: WindowInsets = WindowInsets.systemBars
) {
    AppTheme {
        // The bottom side is left out, so the scaffold pads content only at the top and sides. The
        // full insets still go to the app bar.
        val contentInsets = insets.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal)
        Scaffold(
            contentWindowInsets = contentInsets,
            snackbarHost = { SnackbarContent(snackbarHostState = snackbarHostState) },
            topBar = { AppBarContent(scrollState, insets, onClickSetting)() }
        ) {
            // MypageBodyContent returns a function that takes the Scaffold's PaddingValues.
            // Passing `it` lets the body avoid the top bar and the top and side insets.
            MypageBodyContent(
                uiState = uiState,
                modelState = modelState,
                mypageMissionSheetModelState = mypageMissionSheetModelState,
                contactNotificationCountState = contactNotificationCountState,
                scrollState = scrollState,
                swipeRefreshState = swipeRefreshState,
                onRefresh = onRefresh,
                onClickNickname = onClickNickname,
                onClickGiftBox = onClickGiftBox,
                onClickCoin = onClickCoin,
                onClickYell = onClickYell,
                onClickYellNotification = onClickYellNotification,
                onClickMissionMore = onClickMissionMore,
                onClickMission = onClickMission,
                onClickAnnouncement = onClickAnnouncement,
                onClickPersonalAnnouncement = onClickPersonalAnnouncement,
                onClickTutorial = onClickTutorial,
                onClickHistory = onClickHistory,
                onClickTakeoverInformation = onClickTakeoverInformation,
                onClickTakeoverInput = onClickTakeoverInput,
                onClickHelp = onClickHelp,
                onClickContact = onClickContact
            )(it)
        }
    }
}

/**
 * Delegates to a shared preview composable for the state with no data, passing the insets that
 * ScreenPreview builds from each InsetType set.
 */
@ScreenPreview
@Composable
private fun MypageScreenLoadingPreview1(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>
) {
    ScreenPreview(insetTypes) {
        MypageScreenPreviewComposables.mypageScreenNoDataPreview(it)
    }
}

/**
 * Uses factory sample data with MypagePreviewStateDefault. Because that state is not
 * MypagePreviewStateLoading, the swipe refresh indicator starts out not refreshing.
 */
@ScreenPreview
@Composable
private fun MypageScreenLoadingPreview2(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>
) {
    // MypageModel pairs the user stats with the gift receive status. The mission sheet is wrapped
    // separately, so the screen can also show data while the sheet is null.
    val model = UserStatsFactory.createUserStats()
    val mypageMissionSheetModel = MissionSheetDetailFactory.createMissionSheetDetail()
    val giftsStats = GiftReceiveStatusFactory.createGiftReceiveStatus()
    ScreenPreview(insetTypes) {
        MypageScreenPreviewCore(
            MypagePreviewStateDefault,
            MypageModel(model, giftsStats),
            MypageMissionSheetModel(mypageMissionSheetModel),
            it
        )
    }
}

/**
 * Adapts plain initial values to MypageScreen's State parameters. Every click and refresh callback
 * is a no-op, so the preview only shows a fixed state.
 */
@Composable
internal fun MypageScreenPreviewCore(
    initialUiState: MypagePreviewState,
    initialModel: MypageModel?,
    initialMissionSheet: MypageMissionSheetModel?,
    insets: WindowInsets,
) {
    // Compared by equality, so only MypagePreviewStateLoading counts as loading. The result seeds
    // the swipe refresh state below.
    val isLoading = (initialUiState == MypagePreviewStateLoading)
    // The remember blocks read the initial values on first composition only. If the caller later
    // passes different arguments, these states do not change.
    val uiState = remember { mutableStateOf(initialUiState) }
    val model = remember { mutableStateOf(initialModel) }
    val missionSheet = remember { mutableStateOf(initialMissionSheet) }
    // nextInt(2) gives 0 or 1, so a preview shows either no unread contacts or one unread contact.
    // The value is remembered, so recomposition keeps it, but separate preview renders can differ.
    val contactNotificationCount = remember { mutableStateOf(Random.nextInt(2)) }
    val scrollState = rememberScrollState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Starts the refresh state as refreshing only in the loading case. The refresh preview
    // therefore shows the pull indicator, and the progress bar in MypageSuccessScreen is
    // suppressed while it is shown.
    val swipeRefreshState = rememberSwipeRefreshState(isLoading)
    MypageScreen(
        uiState = uiState,
        modelState = model,
        mypageMissionSheetModelState = missionSheet,
        contactNotificationCountState = contactNotificationCount,
        scrollState = scrollState,
        snackbarHostState = snackbarHostState,
        swipeRefreshState = swipeRefreshState,
        onRefresh = {},
        onClickSetting = {},
        onClickNickname = {},
        onClickGiftBox = { },
        onClickCoin = {},
        onClickYell = {},
        onClickYellNotification = {},
        onClickMissionMore = { },
        onClickMission = {},
        onClickAnnouncement = {},
        onClickPersonalAnnouncement = { },
        onClickTutorial = {},
        onClickHistory = {},
        onClickTakeoverInformation = {},
        onClickTakeoverInput = {},
        onClickHelp = {},
        onClickContact = {},
        insets = insets,
    )
}

/**
 * Uses the same factory data as the default preview but passes MypagePreviewStateLoading, so only
 * the refresh state differs between the two.
 */
@ScreenPreview
@Composable
private fun MypageScreenRefreshPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>
) {
    val model = UserStatsFactory.createUserStats()
    val mypageMissionSheetModel = MissionSheetDetailFactory.createMissionSheetDetail()
    val giftsStats = GiftReceiveStatusFactory.createGiftReceiveStatus()
    ScreenPreview(insetTypes) {
        MypageScreenPreviewCore(
            MypagePreviewStateLoading,
            MypageModel(model, giftsStats),
            MypageMissionSheetModel(mypageMissionSheetModel),
            it
        )
    }
}

/**
 * Delegates to the shared preview composable that has data, using the same inset handling as the
 * other previews.
 */
@ScreenPreview
@Composable
private fun MypageScreenSuccessPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>
) {
    ScreenPreview(insetTypes) {
        MypageScreenPreviewComposables.mypageScreenPreview(it)
    }
}

/**
 * Takes plain values, not State, so the caller reads the states, and a non-null model is required.
 * Unlike MypageScreen it has no settings callback and no snackbar.
 */
@Composable
fun MypageSuccessScreen(
    uiState: MypagePreviewState,
    model: MypageModel,
    mypageMissionSheetModel: MypageMissionSheetModel?,
    contactNotificationCount: Int,
    scrollState: ScrollState,
    swipeRefreshState: SwipeRefreshState,
    onRefresh: () -> Unit,
    onClickNickname: () -> Unit,
    onClickGiftBox: () -> Unit,
    onClickCoin: () -> Unit,
    onClickYell: () -> Unit,
    onClickYellNotification: () -> Unit,
    onClickMissionMore: () -> Unit,
    onClickMission: (url: String) -> Unit,
    onClickAnnouncement: () -> Unit,
    onClickPersonalAnnouncement: () -> Unit,
    onClickTutorial: () -> Unit,
    onClickHistory: () -> Unit,
    onClickTakeoverInformation: () -> Unit,
    onClickTakeoverInput: () -> Unit,
    onClickHelp: () -> Unit,
    onClickContact: () -> Unit,
) {
    // A pull gesture calls onRefresh. Whether the indicator shows depends only on
    // swipeRefreshState.isRefreshing, which the caller must set and clear.
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = onRefresh,
    ) {
        // uiState is not passed to the list. It only decides whether the progress bar below is
        // shown. The contact count reaches the list as its unread count.
        MypageList(
            model = model,
            missionSheetModel = mypageMissionSheetModel,
            unreadContactCount = contactNotificationCount,
            scrollState = scrollState,
            onClickNickname = onClickNickname,
            onClickGiftBox = onClickGiftBox,
            onClickCoin = onClickCoin,
            onClickYell = onClickYell,
            onClickYellNotification = onClickYellNotification,
            onClickMissionMore = onClickMissionMore,
            onClickMission = onClickMission,
            onClickAnnouncement = onClickAnnouncement,
            onClickPersonalAnnouncement = onClickPersonalAnnouncement,
            onClickTutorial = onClickTutorial,
            onClickHistory = onClickHistory,
            onClickTakeoverInformation = onClickTakeoverInformation,
            onClickTakeoverInput = onClickTakeoverInput,
            onClickHelp = onClickHelp,
            onClickContact = onClickContact,
        )

        // Thin progress bar on top while loading, unless the pull-to-refresh indicator is already shown
        if (uiState is MypagePreviewStateDefault && !swipeRefreshState.isRefreshing) {
            // No progress value is given, so the bar is indeterminate. It is emitted after the
            // list, so it draws above the list. The transparent track leaves only the moving
            // segment visible across the full width, at 4dp high.
            LinearProgressIndicator(
                modifier = Modifier
                    .height(4.dp)
                    .fillMaxWidth(),
                trackColor = Color.Transparent
            )
        }
    }
}
