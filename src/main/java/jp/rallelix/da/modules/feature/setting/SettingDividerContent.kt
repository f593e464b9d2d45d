/*
 * Centers one SettingDivider in a Box that fills all the space its parent allows; the function is
 * private, so only this file can call it.
 */
package jp.rallelix.da.modules.feature.setting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun SettingDividerContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        SettingDivider()
    }
}
