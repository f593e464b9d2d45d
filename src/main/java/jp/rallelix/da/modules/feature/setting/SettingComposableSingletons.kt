package jp.rallelix.da.modules.feature.setting

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.resources.R

/**
 * As an object property, this lambda is created once and every access returns that same instance.
 */
internal object SettingComposableSingletons {
  // Single shared instance of a setting item with a no-op click handler
  val lambda = @Composable {
    SettingItem(
      text = stringResource(id = R.string.setting_notification),
      onClick = {}
    )
  }
}
