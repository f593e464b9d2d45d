package jp.rallelix.da.modules.core.compose

import android.content.Context
import android.content.res.Configuration

/**
 * The screen's size class for layouts: a screen whose shorter side is at least 600dp is large,
 * split by orientation; anything smaller is normal.
 */
object AppThemeProvider {
    fun layoutSizeType(context: Context): LayoutSizeType {
        val configuration = context.resources.configuration
        return when {
            configuration.smallestScreenWidthDp < 600 -> LayoutSizeType.NORMAL
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> LayoutSizeType.LARGE_LANDSCAPE
            else -> LayoutSizeType.LARGE_PORTRAIT
        }
    }
}
