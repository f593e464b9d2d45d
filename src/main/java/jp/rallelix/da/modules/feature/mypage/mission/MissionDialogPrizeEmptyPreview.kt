/*
 * Feeds MissionDialog sample values for a preview with both progress arguments null and no-op
 * callbacks.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The contents phrase is repeated five times for a long body, and rightButtonText is left out, so
 * its default applies.
 */
private val missionDialogPrizeEmptyPreviewLambda: @Composable () -> Unit = {
    MissionDialog(
        name = "MissionDialogPrizeEmptyPreview",
        contents = "30日ログインの説明".repeat(5),
        progressJapanese = null,
        progressNumbers = null,
        onCloseButtonTap = { },
        onTapRewardButton = { },
        modifier = Modifier.padding(24.dp)
    )
}
