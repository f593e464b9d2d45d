/*
 * Renders MissionTopScreen in three DataState cases: success with sample sheets, error and
 * loading. Every lambda passes null userInfo and no-op callbacks, and hands its insets argument
 * straight through as bannerInsets, so the caller decides the banner spacing.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail

/**
 * Builds ten sheets from createMissionSheet with indices 0 to 9, wrapped in one MissionSheetDetail
 * with hasActiveMission set to true.
 */
internal val topScreenLambda: @Composable (insets: WindowInsets) -> Unit = { insets ->
  val contentList = List(10) { index ->
    createMissionSheet(index)
  }
  val indifferentData = MissionSheetDetail(
    sheetList = contentList,
    hasActiveMission = true
  )

  MissionTopScreen(
    content = DataState.Success(indifferentData),
    userInfo = null,
    onCharacterTap = {},
    onGiftboxIconTap = {},
    onReloadListButtonTap = {},
    onTapMission = { _ -> },
    onTapActiveMissionRightButton = {},
    bannerInsets = insets
  )
}

/**
 * Forces the Error state with null data and a throwable carrying a fixed message.
 */
internal val errorTopScreenLambda: @Composable (insets: WindowInsets) -> Unit = { insets ->
  MissionTopScreen(
    content = DataState.Error(null, throwable = Throwable(message = "Force Error")),
    userInfo = null,
    onCharacterTap = {},
    onGiftboxIconTap = {},
    onReloadListButtonTap = {},
    onTapMission = { _ -> },
    onTapActiveMissionRightButton = {},
    bannerInsets = insets
  )
}

/**
 * Shows the Loading state with null data, so no sheet content is passed.
 */
private val emptyTopScreenLambda: @Composable (insets: WindowInsets) -> Unit = { insets ->
  MissionTopScreen(
    content = DataState.Loading(null),
    userInfo = null,
    onCharacterTap = {},
    onGiftboxIconTap = {},
    onReloadListButtonTap = {},
    onTapMission = { _ -> },
    onTapActiveMissionRightButton = {},
    bannerInsets = insets
  )
}
