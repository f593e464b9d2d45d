package jp.rallelix.da.modules.core.compose

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

val WhiteRippleTheme: RippleConfiguration
    @Composable
    get() = RippleConfiguration(
        color = Color.White,
        // Light-theme alpha values, while the color keeps the ripple white: stronger over light
        // content, weaker over dark content.
        rippleAlpha = if (LocalContentColor.current.luminance() > 0.5f) {
            RippleAlpha(draggedAlpha = 0.16f, focusedAlpha = 0.24f, hoveredAlpha = 0.08f, pressedAlpha = 0.24f)
        } else {
            RippleAlpha(draggedAlpha = 0.08f, focusedAlpha = 0.12f, hoveredAlpha = 0.04f, pressedAlpha = 0.12f)
        }
    )
