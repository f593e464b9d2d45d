/*
 * Builds sample data from the factories and renders MypageList with it. User stats and gift status
 * are merged into a MypageModel, and the mission sheet detail becomes a MypageMissionSheetModel.
 * Every click handler is an empty lambda, so taps do nothing.
 */
package jp.rallelix.da.modules.feature.mypage

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.factory.palcymodel.GiftReceiveStatusFactory
import jp.rallelix.da.modules.factory.palcymodel.MissionSheetDetailFactory
import jp.rallelix.da.modules.factory.palcymodel.UserStatsFactory
import kotlin.random.Random

/**
 * ファクトリーのデータで MypageList を表示するComposable関数
 */
object MypageComposables {

    /**
     * マイページコンテンツComposable関数
     */
    val mypageContent = @Composable {
        // ファクトリーからデータを生成
        val mockUserStats = UserStatsFactory.createUserStats()
        val mockMissionSheetDetail = MissionSheetDetailFactory.createMissionSheetDetail()
        val giftsStats = GiftReceiveStatusFactory.createGiftReceiveStatus()
        // None of these values is wrapped in remember, so this number and the factory data above
        // are produced again on each recomposition and may differ between them.
        val recommendedActorsCount = Random.nextInt(2) // 0 または 1 のランダム値
        val mockHeaderData = MypageModel(
            userStats = mockUserStats,
            giftsStats = giftsStats
        )
        val mockMissionSheetData = MypageMissionSheetModel(
            missionSheetDetail = mockMissionSheetDetail,
        )
        // Only the scroll state is remembered across recompositions. The two models and the count
        // are passed exactly as built in this call.
        MypageList(
            model = mockHeaderData,
            missionSheetModel = mockMissionSheetData,
            unreadContactCount = recommendedActorsCount,
            scrollState = rememberScrollState(),
            onClickNickname = {},
            onClickGiftBox = {},
            onClickCoin = {},
            onClickYell = {},
            onClickYellNotification = {},
            onClickMissionMore = {},
            onClickMission = {},
            onClickAnnouncement = {},
            onClickPersonalAnnouncement = {},
            onClickTutorial = {},
            onClickHistory = {},
            onClickTakeoverInformation = {},
            onClickTakeoverInput = {},
            onClickHelp = {},
            onClickContact = {},
        )
    }
}
