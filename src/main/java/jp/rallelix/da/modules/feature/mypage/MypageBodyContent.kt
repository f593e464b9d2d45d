/*
 * Renders the body of the my page screen inside the padding it is given. It shows a loading fill
 * while the model is null and the success screen once the model is set. Screen data arrives as
 * Compose State holders and user actions as callbacks, all fixed at construction. invoke reads the
 * states' values during composition, so a change in any of them recomposes the body, and every
 * callback is forwarded unchanged to MypageSuccessScreen.
 */
package jp.rallelix.da.modules.feature.mypage

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.swiperefresh.SwipeRefreshState
import jp.rallelix.da.modules.core.compose.PalcyLoadingFill

/**
 * Implements a composable that takes PaddingValues, so an instance can fill a content slot that
 * supplies inner padding. Holding State rather than plain values lets one instance stay valid
 * while the data behind it changes.
 */
internal class MypageBodyContent (
    private val modelState: State<MypageModel?>,
    private val uiState: State<MypagePreviewState>,
    private val mypageMissionSheetModelState: State<MypageMissionSheetModel?>,
    private val contactNotificationCountState: State<Int>,
    private val scrollState: ScrollState,
    private val swipeRefreshState: SwipeRefreshState,
    private val onRefresh: () -> Unit,
    private val onClickNickname: () -> Unit,
    private val onClickGiftBox: () -> Unit,
    private val onClickCoin: () -> Unit,
    private val onClickYell: () -> Unit,
    private val onClickYellNotification: () -> Unit,
    private val onClickMissionMore: () -> Unit,
    private val onClickMission: (String) -> Unit,
    private val onClickAnnouncement: () -> Unit,
    private val onClickPersonalAnnouncement: () -> Unit,
    private val onClickTutorial: () -> Unit,
    private val onClickHistory: () -> Unit,
    private val onClickTakeoverInformation: () -> Unit,
    private val onClickTakeoverInput: () -> Unit,
    private val onClickHelp: () -> Unit,
    private val onClickContact: () -> Unit,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    @Suppress("ComplexMethod")
    override fun invoke(paddingValues: PaddingValues) {
        // Body
        Box(
            modifier = Modifier.padding(paddingValues = paddingValues),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Shows a loading view until the model has been loaded
            Crossfade(targetState = modelState.value) { model ->
                if (model != null) {
                    // Uses the model handed in by Crossfade rather than modelState.value, so
                    // content that is fading out keeps drawing the model it was shown with, while
                    // the other states are read live. Crossfade also animates when one non-null
                    // model is replaced by an unequal one, not only on the change from null to
                    // loaded.
                    MypageSuccessScreen(
                        uiState = uiState.value,
                        model = model,
                        mypageMissionSheetModel = mypageMissionSheetModelState.value,
                        contactNotificationCount = contactNotificationCountState.value,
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
                        onClickContact = onClickContact,
                    )
                } else {
                    // Shown while modelState holds null, including if it goes back to null after
                    // loading.
                    PalcyLoadingFill()
                }
            }
        }
    }
}
