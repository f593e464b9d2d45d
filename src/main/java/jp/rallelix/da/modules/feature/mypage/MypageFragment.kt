/*
 * Draws the my page as one Compose screen fed by MypageViewModel's flows. state drives the refresh
 * indicator, content gives the main model, detail gives the mission sheet and unreadCount gives
 * the contact badge. Errors from showErrorSnackbarEffect become snackbars. Each click turns into a
 * navigation object handed to findNavController. Help and contact instead dispatch actions built
 * on the activity.
 */
package jp.rallelix.da.modules.feature.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.navigation.DeviceMetadataAction
import app.navigation.OtherActivityAction
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import jp.rallelix.da.modules.action.core.error.httpErrorMessageWithCode
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.navigation.AnnouncementsNavigation
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.LimitedCoinNavigation
import jp.rallelix.da.modules.core.navigation.MissionsNavigation
import jp.rallelix.da.modules.core.navigation.MissionsNavigationWithId
import jp.rallelix.da.modules.core.navigation.MypageHistoryNavigation
import jp.rallelix.da.modules.core.navigation.NicknameSettingNavigation
import jp.rallelix.da.modules.core.navigation.PersonalAnnouncementsNavigation
import jp.rallelix.da.modules.core.navigation.SettingNavigation
import jp.rallelix.da.modules.core.navigation.TakeoverInformationNavigation
import jp.rallelix.da.modules.core.navigation.TakeoverInputNavigation
import jp.rallelix.da.modules.core.navigation.UserApplicationNavigation
import jp.rallelix.da.modules.core.navigation.WalkThroughNavigation
import jp.rallelix.da.modules.core.navigation.YellNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MypageFragment : PalcyFragment() {
    /**
     * Supplied by Koin and tied to this fragment's lifetime.
     */
    private val viewModel by viewModel<MypageViewModel>()

    /**
     * Answers PalcyScreenTypeProvider with the Mypage type.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Mypage

    /**
     * The whole screen is this one ComposeView built on the fragment's context, so no layout is
     * inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            // Read in two places: passed whole to MypageScreen and compared directly for the
            // swipe-refresh indicator.
            val uiState = viewModel.state.collectAsState()
            // remember keeps one SnackbarHostState across recompositions, so a snackbar on screen
            // is not lost when the state changes.
            val snackbarHostState = remember { SnackbarHostState() }

            // Each start reloads the stats, the mission sheets and the support desk's unread count.
            LifecycleEffect(onStart = {
                viewModel.refresh(isSwipeRefresh = false)
                viewModel.loadDetail()
                viewModel.openHelpshift()
            })
            // Keyed on Unit, so the collection starts once when the content enters composition and
            // is cancelled when it leaves. showSnackbar suspends until the snackbar goes away, so
            // errors are shown one after another. An error whose message is null shows nothing.
            LaunchedEffect(Unit) {
                viewModel.showErrorSnackbarEffect.collect { e ->
                    e.httpErrorMessageWithCode?.let { snackbarHostState.showSnackbar(it) }
                }
            }

            // content starts as null until its first value arrives. The indicator shows only while
            // uiState equals MypagePreviewStateLoading. A pull refreshes with isSwipeRefresh true
            // and reloads the detail. Unlike a start, it does not call openHelpshift, so the
            // unread count is not refreshed by a pull.
            MypageScreen(
                uiState = uiState,
                modelState = viewModel.content.collectAsState(initial = null),
                mypageMissionSheetModelState = viewModel.detail.collectAsState(),
                contactNotificationCountState = viewModel.unreadCount.collectAsState(),
                scrollState = rememberScrollState(),
                snackbarHostState = snackbarHostState,
                swipeRefreshState = rememberSwipeRefreshState(uiState.value == MypagePreviewState.MypagePreviewStateLoading),
                onRefresh = {
                    viewModel.refresh(isSwipeRefresh = true)
                    viewModel.loadDetail()
                },
                onClickSetting = { findNavController().navigate(palcyNavigation = SettingNavigation) },
                onClickNickname = { findNavController().navigate(palcyNavigation = NicknameSettingNavigation) },
                onClickGiftBox = { findNavController().navigate(palcyNavigation = GiftBoxNavigation) },
                onClickCoin = { findNavController().navigate(palcyNavigation = LimitedCoinNavigation) },
                onClickYell = { findNavController().navigate(palcyNavigation = YellNavigation) },
                onClickYellNotification = { findNavController().navigate(palcyNavigation = UserApplicationNavigation) },
                onClickMissionMore = { findNavController().navigate(palcyNavigation = MissionsNavigation) },
                onClickMission = { id -> findNavController().navigate(palcyNavigation = MissionsNavigationWithId(id)) },
                onClickAnnouncement = { findNavController().navigate(palcyNavigation = AnnouncementsNavigation) },
                onClickPersonalAnnouncement = { findNavController().navigate(palcyNavigation = PersonalAnnouncementsNavigation) },
                onClickTutorial = { findNavController().navigate(palcyNavigation = WalkThroughNavigation) },
                onClickHistory = { findNavController().navigate(palcyNavigation = MypageHistoryNavigation) },
                onClickTakeoverInformation = { findNavController().navigate(palcyNavigation = TakeoverInformationNavigation) },
                onClickTakeoverInput = { findNavController().navigate(palcyNavigation = TakeoverInputNavigation) },
                onClickHelp = { OtherActivityAction.create(requireActivity()).dispatch() },
                onClickContact = { DeviceMetadataAction.create(requireActivity()).dispatch() },
            )
        }
    }
}
