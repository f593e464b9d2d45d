/*
 * Shows the walkthrough screen in a fragment through a ComposeView themed by AppTheme. The
 * screen's button goes back through the activity, and each resume passes false to
 * updateShowWalkThrough.
 */
package jp.rallelix.da.modules.core.app.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import app.preferences2.PreferencesStore
import app.theme.AppTheme

class WalkThroughFragment : Fragment() {
    /**
     * Koin resolves this lazily, on first use in dismissWalkThrough.
     */
    private val sharedPreferences by inject<PreferencesStore>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme.wrapContent {
                    WalkThroughScreen(
                        onClickNext = { goBack() },
                        onResume = { dismissWalkThrough() },
                    )
                }
            }
        }
    }

    private fun goBack() {
        // Goes through the dispatcher, so any registered back callbacks run before the default
        // back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun dismissWalkThrough() {
        sharedPreferences.updateShowWalkThrough(false)
    }
}
