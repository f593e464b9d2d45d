/*
 * Feeds MissionDialog sample values for a preview, with both progress strings empty rather than
 * null and no-op callbacks.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The contents phrase is repeated five times to make a long body, and only this preview sets
 * rightButtonText.
 */
private val missionDialogPreviewLambda: @Composable () -> Unit = {
    MissionDialog(
        name = "MissionDialogPreview",
        contents = "30日ログインの説明".repeat(5),
        progressJapanese = "",
        progressNumbers = "",
        onCloseButtonTap = { },
        onTapRewardButton = { },
        modifier = Modifier.padding(24.dp),
        rightButtonText = "Click here"
    )
}
