package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle

/**
 * Groups content padding and a content text style as one value-compared style.
 */
data class PalcyButtonStyle(
    val contentPadding: PaddingValues,
    val contentTextStyle: TextStyle
)
