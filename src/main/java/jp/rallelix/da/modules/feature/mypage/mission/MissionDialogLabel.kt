/*
 * Shows the mission dialog's button label from a string resource, at 14 sp in swatch3; as a
 * RowScope extension it can only be called inside a Row.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import jp.rallelix.da.modules.core.resources.R

@Composable
private fun RowScope.drawLabel() =
  Text(
    text = stringResource(id = R.string.mission_dialog_button_label),
    color = AppColors.swatch3,
    fontSize = 14.sp
  )
