package jp.rallelix.da.modules.core.palcy

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod

// Mission achievement dialog content filled with default values and empty callbacks.
internal val missionAchieveDialogSampleContent: @Composable () -> Unit = {
    MissionAchieveDialogContent(
        MissionPeriod.default,
        "",
        null,
        null,
        {},
        {},
        Modifier.padding(24.dp),
    )
}
