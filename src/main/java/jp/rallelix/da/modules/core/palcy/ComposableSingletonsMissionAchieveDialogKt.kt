/*
 * Holds fixed composable lambdas for the mission achieve dialog: two button labels that each show
 * one string resource, plus preview content. Both dialog previews pass the same period, a long
 * text made by repeating one sample sentence twice, an empty third argument and no-op callbacks.
 * They differ only in the fourth argument, an empty string in one and null in the other, which
 * covers the case where the optional text is absent. A third preview renders the fallback content
 * with no arguments.
 */
package jp.rallelix.da.modules.core.palcy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod

// Composable lambdas shared by the mission achieve dialog and its previews
object ComposableSingletonsMissionAchieveDialogKt {
    val buttonLabelContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.mission_achieve_button_label),
        )
    }

    val otherButtonLabelContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.mission_achieve_other_button_label),
        )
    }

    val dialogContentPreview: @Composable () -> Unit = {
        MissionAchieveDialogContent(
            MissionPeriod.default,
            "今日のラッキーマンがを30作品読んだ！".repeat(2),
            "",
            "",
            {
            },
            {
            },
            Modifier.padding(24.dp),
        )
    }

    val dialogContentPreviewWithoutOptionalText: @Composable () -> Unit = {
        MissionAchieveDialogContent(
            MissionPeriod.default,
            "今日のラッキーマンがを30作品読んだ！".repeat(2),
            "",
            null,
            {
            },
            {
            },
            Modifier.padding(24.dp),
        )
    }

    val fallbackContentPreview: @Composable () -> Unit = {
        MissionAchieveDialogFallbackContent()
    }
}
