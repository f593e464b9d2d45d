/*
 * Renders a mission sheet as a lazy list: a header with the sheet's date range and overall score,
 * then one row per mission with its score, progress and up to two prize icons. Tapping a row sets
 * a flag remembered inside that row, which shows a description dialog. The dialog's main button
 * tracks a detail event and then passes the mission to the caller. Helper functions build a sample
 * sheet of five missions, format the sheet's period text, and remember the screen state per sheet.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.extensions.formatDate
import app.theme.AppTheme
import app.tracking.MissionEvent
import java.util.Calendar
import java.util.Date
import jp.rallelix.da.modules.model.palcy.missions.Mission
import jp.rallelix.da.modules.model.palcy.missions.MissionActionType
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod
import jp.rallelix.da.modules.model.palcy.missions.MissionSheet
import jp.rallelix.da.modules.model.palcy.missions.MissionStatus

@Composable
fun MissionSheetScreen(
    state: MissionSheetScreenState,
    onClickMissionMainButton: (Mission) -> Unit,
) {
    // Keyed on the sheet object, so the date text is rebuilt only when a different sheet is passed
    // in.
    val missionSheetPeriod = remember(state.missionSheet) { getPeriodText(state.missionSheet) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 8.dp)
    ) {
        // The fixed key keeps the header separate from the mission rows, whose keys all start with
        // "mission_sheet_item_".
        item(key = "mission_sheet_information") {
            MissionInformationItem(
                periodText = missionSheetPeriod,
                scoreText = "${state.missionSheet.currentScore}/${state.missionSheet.goal}",
            )
            Spacer(modifier = Modifier.size(8.dp))
        }
        // Lazy list keys must be unique, so each mission id must be unique within one sheet.
        items(
            state.missionSheet.missions,
            key = { "mission_sheet_item_${it.id}" }
        ) { mission ->
            val isDescriptionDialogOpen = remember { mutableStateOf(false) }
            // Progress is a float division, so a mission at 2 of 3 gives about 0.67. The dialog
            // flag lives in this item's remembered state, so each row opens only its own dialog.
            MissionItem(
                onClick = { isDescriptionDialogOpen.value = true },
                isClear = mission.isAchieved,
                title = mission.title,
                scoreText = "${mission.currentScore}/${mission.goal}",
                progress = mission.currentScore.toFloat() / mission.goal,
                leftPrizeImageUrl = mission.prizes.getOrNull(0)?.iconImageUrl,
                rightPrizeImageUrl = mission.prizes.getOrNull(1)?.iconImageUrl,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Only the first two prizes are shown; a mission with a single prize gets a null right
            // icon.
            if (isDescriptionDialogOpen.value) {
                // The tracking event is sent before the caller's handler runs. The button text is
                // null when the mission has no link.
                MissionDialog(
                    title = mission.title,
                    description = mission.description,
                    leftPrizeImageUrl = mission.prizes.getOrNull(0)?.iconImageUrl,
                    rightPrizeImageUrl = mission.prizes.getOrNull(1)?.iconImageUrl,
                    onDismissRequest = { isDescriptionDialogOpen.value = false },
                    onClickMainButton = {
                        MissionEvent.Detail(mission = mission).track()
                        onClickMissionMainButton(mission)
                    },
                    mainButtonText = mission.link?.title
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MissionSheetScreenPreview() {
    // Index 0 selects the first MissionPeriod value as the sample title.
    val state = MissionSheetScreenState(missionSheet = createMissionSheet(0))
    AppTheme.wrapContent {
        MissionSheetScreen(
            state = state,
            onClickMissionMainButton = {}
        )
    }
}

/**
 * Every third mission, starting at index 1, is complete. Index 0 gives id "1", goal 1, score 0,
 * PROGRESS; index 1 gives id "2", goal 2, score 2, ACHIEVED.
 */
fun createMission(index: Int): Mission = Mission(
    id = (index + 1).toString(),
    title = "title".repeat(index + 1),
    description = "",
    goal = index + 1,
    currentScore = if (index % 3 == 1) (index + 1) else index,
    status = if (index % 3 == 1) MissionStatus.ACHIEVED else MissionStatus.PROGRESS,
    prizes = emptyList(),
    achievementType = MissionActionType.UNKNOWN,
    link = null,
)

/**
 * The five sample missions at indices 0 to 4 give a goal of 5. The current score counts those
 * whose isAchieved is true. The title is the period whose ordinal equals index modulo the number
 * of periods.
 */
fun createMissionSheet(index: Int): MissionSheet {
    // This Calendar is changed in place by the add below, which moves it one week ahead to set the
    // end time.
    val now = Calendar.getInstance().also { it.timeInMillis = System.currentTimeMillis() }
    return MissionSheet(
        id = (index + 1).toString(),
        title = (MissionPeriod.values().firstOrNull { it.ordinal == (index % MissionPeriod.values().size) }
            ?: MissionPeriod.default).toString(),
        type = MissionPeriod.DAILY,
        goal = (0 until 5).map { createMission(it) }.size,
        currentScore = (0 until 5).map { createMission(it) }.count { it.isAchieved },
        badgeImage = "",
        status = MissionStatus.PROGRESS,
        missions = (0 until 5).map { createMission(it) },
        startTimestamp = System.currentTimeMillis(),
        endTimestamp = now.also { it.add(Calendar.WEEK_OF_MONTH, 1) }.timeInMillis,
        sortOrder = index
    )
}

/**
 * A timestamp of zero or less leaves its side blank. A start of 0 therefore yields " 〜 " followed
 * by the formatted end date.
 */
private fun getPeriodText(
    missionSheet: MissionSheet,
) = "${if (missionSheet.startTimestamp > 0) Date(missionSheet.startTimestamp).formatDate() else ""} 〜 ${
    if (missionSheet.endTimestamp > 0) Date(missionSheet.endTimestamp).formatDate() else ""
}"

/**
 * remember is keyed on missionSheet, so a later missionSheet argument replaces the kept state.
 */
@Composable
fun rememberMissionSheetScreenState(missionSheet: MissionSheet): MissionSheetScreenState =
    remember(missionSheet) {
        MissionSheetScreenState(missionSheet = missionSheet)
    }
