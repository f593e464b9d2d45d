/*
 * Shows the nickname setting screen in a Fragment by returning a ComposeView themed with AppTheme.
 * The view model comes from Koin, and going back is handed to the activity's back-press
 * dispatcher.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.theme.AppTheme
import org.koin.android.ext.android.inject

class NicknameSettingFragment : Fragment() {
    /**
     * Koin resolves this lazily, on first access during composition.
     */
    private val model: NicknameSettingViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Going back through the dispatcher lets any registered back callbacks run
                    // before the activity's default handling.
                    NicknameScreen(
                        popBackStack = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        },
                        model = model,
                    )
                }
            }
        }
}
