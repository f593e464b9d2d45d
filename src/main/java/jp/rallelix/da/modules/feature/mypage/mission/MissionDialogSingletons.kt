/*
 * Keeps composable lambdas in a singleton so each is built once and reused; one needs a RowScope
 * receiver, three take none.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object MissionDialogSingletons {
    val rowContent: @Composable RowScope.() -> Unit = { drawLabel() }
    val firstContent: @Composable () -> Unit = { missionDialogFirstContent() }
    val secondContent: @Composable () -> Unit = { missionDialogSecondContent() }
    val thirdContent: @Composable () -> Unit = { missionDialogThirdContent() }
}
