/*
 * Wraps a single MissionSheet as stable, immutable state for a Compose screen.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.runtime.Stable
import jp.rallelix.da.modules.model.palcy.missions.MissionSheet

@Stable
data class MissionSheetScreenState(
    val missionSheet: MissionSheet,
)
