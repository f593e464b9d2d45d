/*
 * Applies window settings when its Compose effect is disposed: light status-bar appearance, fixed
 * bar colors from the app theme, system bars shown again and the secure window setting turned off.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import android.content.Context
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import jp.rallelix.da.modules.core.extensions.setSecureWindow
import app.theme.AppColors

private class FullScreenRestoreEffect(
  private val window: Window,
  private val setFullScreen: (Boolean) -> Unit,
  private val context: Context
) : DisposableEffectResult {
  override fun dispose() {
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

    window.statusBarColor = AppColors.swatch12.toArgb()
    window.navigationBarColor = AppColors.swatch11.toArgb()

    // Shows the bars through the supplied callback before clearing the secure window; the cast on
    // the next line throws unless the context is a FragmentActivity.
    setFullScreen.invoke(false)
    (context as FragmentActivity).setSecureWindow(false)
  }
}
