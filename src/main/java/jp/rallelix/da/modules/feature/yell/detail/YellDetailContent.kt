/*
 * A Compose block that stacks a yell item's title, description and information in a full-width
 * column, each text in its own theme style.
 */
package jp.rallelix.da.modules.feature.yell.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.theme.BodyGeneralStyle
import jp.rallelix.da.modules.core.compose.theme.TitleGeneralStyle
import jp.rallelix.da.modules.core.compose.theme.YellDetailContentInformationStyle

/**
 * A yell item's title, description and information lines ("key：value", one a line), one under the other.
 */
@Composable
internal fun YellDetailContentItem(title: String, description: String, information: String) {
    // The column has 16dp of padding on every side and a 16dp gap between the three texts.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
    ) {
        Text(text = title, style = TitleGeneralStyle)
        Text(text = description, style = BodyGeneralStyle)
        // The information is shown as a single string, so any line breaks must already be in it.
        Text(text = information, style = YellDetailContentInformationStyle)
    }
}
