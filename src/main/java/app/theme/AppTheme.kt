/*
 * Applies a light Material 3 theme built from AppColors to composable content and turns tonal
 * elevation off inside it; callers use wrapContent or the invoke shorthand.
 */
package app.theme

import androidx.compose.material3.LocalTonalElevationEnabled
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.theme.AppColors.swatch1
import app.theme.AppColors.swatch8

object AppTheme {
    /**
     * Background and surface use swatch8 while AppColors.background uses swatch5; the values match
     * but are edited separately.
     */
    private val lightScheme = lightColorScheme(
        primary          = swatch1,

        background = swatch8,
        surface    = swatch8,
    )

    @Composable
    fun wrapContent(content: @Composable () -> Unit) {
        MaterialTheme(lightScheme) {

            // With this false, Material 3 surfaces keep their set colour instead of tinting with
            // elevation.
            CompositionLocalProvider(
                LocalTonalElevationEnabled provides false,
                content = content
            )
        }
    }

    /**
     * `AppTheme { ... }` is the same as `AppTheme.wrapContent { ... }`.
     */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = wrapContent(content)
}
