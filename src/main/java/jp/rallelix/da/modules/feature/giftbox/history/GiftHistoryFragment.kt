/*
 * Hosts the gift history screen in a fragment through a ComposeView themed by AppTheme. It passes
 * GiftHistoryScreen the view model and a back action that pops the navigation back stack.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GiftHistoryFragment : Fragment() {

    /**
     * Koin resolves this lazily on first access and scopes it to this fragment, so it survives
     * configuration changes.
     */
    private val viewModel by viewModel<GiftHistoryViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme.wrapContent {
                    GiftHistoryScreen(
                        viewModel = viewModel,
                        onClickBackArrow = { findNavController().popBackStack() },
                    )
                }
            }
        }
    }
}
