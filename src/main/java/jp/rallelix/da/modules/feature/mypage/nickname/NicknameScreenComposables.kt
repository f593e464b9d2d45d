/*
 * Wraps NicknameScreen in a lambda that takes only window insets and fills every other argument
 * with fixed values.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * Nickname screen content with a guest nickname and no-op callbacks.
 */
object NicknameScreenComposables {
    /**
     * A new SnackbarHostState is built on each call, and the four empty lambdas make every
     * callback do nothing.
     */
    val screenContent: @Composable (WindowInsets) -> Unit = { windowInsets ->
        NicknameScreen(
            SnackbarHostState(),
            "ゲスト",
            false,
            {},
            {},
            {},
            {},
            windowInsets,
        )
    }
}
