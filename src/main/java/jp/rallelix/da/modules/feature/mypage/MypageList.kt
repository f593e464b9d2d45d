/*
 * Builds the Mypage screen as one vertically scrolling Column: the upper rows show data from
 * MypageModel and the optional mission sheets, and the lower rows are fixed menu entries. The
 * composable keeps no state of its own. It forwards each click to a caller-supplied callback; the
 * two announcement rows record a tracker event before their callback runs. The caller's
 * ScrollState is used by both the Column and a LaunchedEffect, so emitting the Mypage screen type
 * on ScreenTypeFlows scrolls this list back to the top.
 */
package jp.rallelix.da.modules.feature.mypage

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeFlows
import jp.rallelix.da.modules.core.resources.R as UiR
import jp.rallelix.da.modules.feature.mypage.item.MissionStarItemModel
import jp.rallelix.da.modules.feature.mypage.item.MypageBonusTicketRow
import jp.rallelix.da.modules.feature.mypage.item.MypageCoinRow
import jp.rallelix.da.modules.feature.mypage.item.MypageCommonRow
import jp.rallelix.da.modules.feature.mypage.item.MypageContactRow
import jp.rallelix.da.modules.feature.mypage.item.MypageDivider
import jp.rallelix.da.modules.feature.mypage.item.MypageDividerLarge
import jp.rallelix.da.modules.feature.mypage.item.MypageDividerSmall
import jp.rallelix.da.modules.feature.mypage.item.MypageGiftBoxRow
import jp.rallelix.da.modules.feature.mypage.item.MypageHeaderItem
import jp.rallelix.da.modules.feature.mypage.item.MypageMissionsRow
import jp.rallelix.da.modules.feature.mypage.item.MypageYellRow
import jp.rallelix.da.modules.feature.mypage.item.NicknameRow
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.filterIsInstance
import app.theme.AppTheme.wrapContent as WrapContent
import app.tracker.announcement.MypageAnnouncementTracker
import app.tracker.announcement.MypagePersonalAnnouncementTracker

@Composable
internal fun MypageList(
    model: MypageModel,
    missionSheetModel: MypageMissionSheetModel?,
    unreadContactCount: Int,
    scrollState: ScrollState,
    onClickNickname: () -> Unit,
    onClickGiftBox: () -> Unit,
    onClickCoin: () -> Unit,
    onClickYell: () -> Unit,
    onClickYellNotification: () -> Unit,
    onClickMissionMore: () -> Unit,
    onClickMission: (String) -> Unit,
    onClickAnnouncement: () -> Unit,
    onClickPersonalAnnouncement: () -> Unit,
    onClickTutorial: () -> Unit,
    onClickHistory: () -> Unit,
    onClickTakeoverInformation: () -> Unit,
    onClickTakeoverInput: () -> Unit,
    onClickHelp: () -> Unit,
    onClickContact: () -> Unit,
) {
    // Scroll back to the top whenever the Mypage screen type is emitted.
    LaunchedEffect(ScreenTypeFlows.sharedFlow) {
        // The effect is keyed on the flow object, so collection starts once and restarts only if
        // that instance changes. It is cancelled when MypageList leaves composition.
        // filterIsInstance drops every other screen type.
        ScreenTypeFlows.sharedFlow
            .filterIsInstance<PalcyScreenTypeProvider.ScreenType.Mypage>()
            .collect {
                // animateScrollTo suspends until the animation ends, and the collector handles
                // emissions one after another.
                scrollState.animateScrollTo(0)
            }
    }
    Column(
        modifier = Modifier.let {
            // This must be the same ScrollState instance the effect above animates; with a
            // different instance, the scroll-to-top would move nothing visible.
            it.verticalScroll(scrollState)
        },
    ) {
        NicknameRow(
            nickname = model.nickname,
            onClickNickname = onClickNickname,
        )
        MypageDivider()
        MypageGiftBoxRow(
            isOpened = model.canReceiveGift,
            onClick = onClickGiftBox,
        )
        MypageDivider()
        MypageCoinRow(
            count = model.totalCoin,
            onClick = onClickCoin,
        )
        MypageDivider()
        MypageBonusTicketRow(
            model = model.mypageBonusTicketModel,
        )
        MypageDivider()
        MypageYellRow(
            model = model.mypageYellModel,
            onClickYell = onClickYell,
            onClickYellNotification = onClickYellNotification,
        )
        MypageDivider()
        // missions is null when missionSheetModel or its missionSheets is null; otherwise each
        // sheet is wrapped in a MissionStarItemModel and collected into an immutable list. Star
        // and event mission taps both go to onClickMission with the same String argument.
        MypageMissionsRow(
            missions = missionSheetModel?.missionSheets?.map { MissionStarItemModel(it) }?.toImmutableList(),
            onClickMissionsMore = onClickMissionMore,
            onClickMissionStar = onClickMission,
            onClickEventMission = onClickMission,
        )
        MypageDividerLarge()
        // The tracker call runs before onClickAnnouncement, so the event is recorded even if the
        // callback navigates away.
        MypageCommonRow(
            vector = ImageVector.vectorResource(id = R.drawable.ic_announcement),
            text = stringResource(id = UiR.string.mypage_announcement),
            onClick = {
                MypageAnnouncementTracker.track()
                onClickAnnouncement()
            }
        )
        MypageDividerLarge()
        // The tracker fires before the navigation callback, as in the announcement row above.
        MypageCommonRow(
            vector = ImageVector.vectorResource(id = R.drawable.ic_personal_announcement),
            text = stringResource(id = UiR.string.mypage_personal_announcement),
            onClick = {
                MypagePersonalAnnouncementTracker.track()
                onClickPersonalAnnouncement()
            }
        )
        MypageDividerLarge()
        // Rows with a null vector are drawn without an icon.
        MypageCommonRow(
            vector = null,
            text = stringResource(id = UiR.string.mypage_tutorial),
            onClick = onClickTutorial,
        )
        MypageDividerLarge()
        MypageCommonRow(
            vector = null,
            text = stringResource(id = UiR.string.mypage_history),
            onClick = onClickHistory,
        )
        // Section headers take the place of a divider at the start of the takeover and support
        // groups; rows inside a group use the small divider.
        MypageHeaderItem(stringResource(id = UiR.string.mypage_takeover))
        MypageCommonRow(
            vector = null,
            text = stringResource(id = UiR.string.mypage_takeover_information),
            onClick = onClickTakeoverInformation,
        )
        MypageDividerSmall()
        MypageCommonRow(
            vector = null,
            text = stringResource(id = UiR.string.mypage_takeover_input),
            onClick = onClickTakeoverInput,
        )
        MypageHeaderItem(stringResource(id = UiR.string.mypage_support))
        MypageCommonRow(
            vector = null,
            text = stringResource(id = UiR.string.mypage_help),
            onClick = onClickHelp,
        )
        MypageDividerSmall()
        MypageContactRow(
            hasNotice = unreadContactCount > 0,
            onClick = onClickContact,
        )
        // This thick divider is the last child, so it adds 44 dp below the contact row at the end
        // of the scroll.
        MypageDivider(
            thickness = 44.dp,
        )
    }
}

/**
 * The preview renders MypageComposables.mypageContent inside the theme wrapper rather than calling
 * MypageList directly, so it needs no model or callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun MypageListPreview() {
    WrapContent {
        MypageComposables.mypageContent()
    }
}
