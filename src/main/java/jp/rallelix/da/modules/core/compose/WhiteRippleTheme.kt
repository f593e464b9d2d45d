package jp.rallelix.da.modules.core.compose

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object WhiteRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.White

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // The true argument picks light-theme alpha values, while defaultColor keeps the ripple
        // white.
        return RippleTheme.defaultRippleAlpha(LocalContentColor.current, true)
    }
}
