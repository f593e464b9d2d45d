/*
 * Provides two preview lambdas that take window insets and hand a preview state plus optional
 * models to MypageScreenPreviewCore. The full preview builds both models from factory data and
 * uses the WithStats state. The no-data preview passes the Default state with null for both
 * models.
 */
package jp.rallelix.da.modules.feature.mypage

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.factory.palcymodel.GiftReceiveStatusFactory
import jp.rallelix.da.modules.factory.palcymodel.MissionSheetDetailFactory
import jp.rallelix.da.modules.factory.palcymodel.UserStatsFactory

object MypageScreenPreviewComposables {

    /**
     * マイページ画面プレビューComposable
     */
    val mypageScreenPreview = @Composable { windowInsets: WindowInsets ->
        val mockUserStats = UserStatsFactory.createUserStats()
        val missionSheetDetail = MissionSheetDetailFactory.createMissionSheetDetail()
        val giftsStats = GiftReceiveStatusFactory.createGiftReceiveStatus()
        val mockHeaderData = MypageModel(
            userStats = mockUserStats,
            giftsStats = giftsStats
        )
        val mockMissionSheetData = MypageMissionSheetModel(
            missionSheetDetail = missionSheetDetail,
        )
        // The arguments are positional: state, header model, mission sheet model, then insets. The
        // no-data variant below keeps the same order, with nulls in place of the models.
        MypageScreenPreviewCore(
            MypagePreviewState.MypagePreviewStateWithStats,
            mockHeaderData,
            mockMissionSheetData,
            windowInsets,
        )
    }

    /**
     * マイページ画面プレビューComposable（データなし）
     */
    val mypageScreenNoDataPreview = @Composable { windowInsets: WindowInsets ->
        MypageScreenPreviewCore(
            MypagePreviewState.MypagePreviewStateDefault,
            null,
            null,
            windowInsets,
        )
    }
}
