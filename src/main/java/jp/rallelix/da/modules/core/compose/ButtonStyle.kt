package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * The text style and the padding that PalcyButton gives its content.
 */
@Immutable
class ButtonStyle(textStyle: TextStyle, paddingValues: PaddingValues) {
    val contentTextStyle: TextStyle = textStyle
    val contentPadding: PaddingValues = paddingValues
}
