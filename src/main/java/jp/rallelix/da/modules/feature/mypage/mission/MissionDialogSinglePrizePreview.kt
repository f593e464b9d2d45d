/*
 * Feeds MissionDialog sample values for a preview where only progressNumbers is given, as an empty
 * string.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The contents phrase is repeated five times, progressJapanese is null, and rightButtonText keeps
 * its default.
 */
private val missionDialogSinglePrizePreviewLambda: @Composable () -> Unit = {
    MissionDialog(
        name = "MissionDialogSinglePrizePreview",
        contents = "30日ログインの説明".repeat(5),
        progressJapanese = null,
        progressNumbers = "",
        onCloseButtonTap = { },
        onTapRewardButton = { },
        modifier = Modifier.padding(24.dp)
    )
}
