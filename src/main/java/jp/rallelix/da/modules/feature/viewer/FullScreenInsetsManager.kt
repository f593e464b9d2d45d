/*
 * Window strategy for a full-screen viewer that reports zero insets on every side, so Compose
 * content is not padded away from the system bars.
 */
package jp.rallelix.da.modules.feature.viewer

import android.view.View
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable

class FullScreenInsetsManager(private val activity: ViewerActivity): ViewerActivity.ViewerWindowFlagsBase() {
    @Composable
    override fun getSafeDrawingInsets(): WindowInsets {
        return WindowInsets(0, 0, 0, 0)
    }

    @Composable
    override fun getSystemBarInsets(): WindowInsets {
        return WindowInsets(0, 0, 0, 0)
    }

    override fun applyWindowFlags() {
        // The OR keeps flags already set on the decor view and adds LAYOUT_STABLE so the layout
        // does not jump when system bars show or hide.
        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
